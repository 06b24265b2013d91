/*
 * Forgotten-credentials request carrying just one email address, nothing else.
 */
package com.dalnetra.sneakers.repository.remote.auth.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserForgotCredentialsDto {

    public String email;
}
