/*
 * Carries an old and a new token, with a Lombok-generated data class.
 */
package com.dalnetra.sneakers.repository.remote.auth.dto;

import lombok.Data;

@Data
public class FirebaseRefreshTokenDto {

    public String oldToken;
    public String newToken;

    /**
     * Sets only newToken; oldToken stays null.
     */
    public FirebaseRefreshTokenDto(String newToken) {
        this.newToken = newToken;
    }
}
