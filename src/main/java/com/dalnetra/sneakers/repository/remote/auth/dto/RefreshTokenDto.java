/*
 * Token refresh result holding a plain and an encrypted access token plus lifetime.
 */
package com.dalnetra.sneakers.repository.remote.auth.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RefreshTokenDto {

    public String accessToken;
    public String encryptedAccessToken;
    /**
     * Primitive int, so a missing value reads as zero seconds.
     */
    public int expireInSeconds;
}
