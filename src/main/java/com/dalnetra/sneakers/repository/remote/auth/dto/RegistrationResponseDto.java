/*
 * Registration result reporting only whether the registered user can log in.
 */
package com.dalnetra.sneakers.repository.remote.auth.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RegistrationResponseDto {

    /**
     * Defaults to false.
     */
    public boolean canLogin;
}
