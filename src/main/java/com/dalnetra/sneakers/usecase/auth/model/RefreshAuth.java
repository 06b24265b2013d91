/*
 * Holds an access token, its encrypted form and its lifetime; Lombok generates accessors, equality
 * and both constructors.
 */
package com.dalnetra.sneakers.usecase.auth.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RefreshAuth {

    public String accessToken;

    /**
     * Token expire in seconds.
     */
    public Integer expireInSeconds;

    public String encryptedAccessToken;

}
