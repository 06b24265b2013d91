/*
 * Carries a single email address, with Lombok-generated accessors and constructors.
 */
package com.dalnetra.sneakers.usecase.auth.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserForgotCredentials {
    public String email;
}
