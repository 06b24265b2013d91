/*
 * Login session data: access tokens, expiry, user id, refresh token and role names.
 */
package com.dalnetra.sneakers.repository.remote.auth.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserSessionDto {

    public String accessToken;
    public String encryptedAccessToken;
    /**
     * Boxed, so expiry can be null, while primitive userId defaults to zero.
     */
    public Integer expireInSeconds;
    public int userId;
    public String refreshToken;
    public List<String> roles;
}
