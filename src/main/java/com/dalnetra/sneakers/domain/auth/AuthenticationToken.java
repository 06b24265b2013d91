package com.dalnetra.sneakers.domain.auth;

import org.joda.time.DateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The no-arg token is the empty one: not valid and, having no expiry, never expired.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthenticationToken {

    public String accessToken;

    public String refreshToken;

    public DateTime expirationDate;

    public boolean isTokenExpired() {
        return expirationDate != null && expirationDate.isBeforeNow();
    }

    public boolean isTokenValid() {
        return accessToken != null && !accessToken.isEmpty();
    }
}
