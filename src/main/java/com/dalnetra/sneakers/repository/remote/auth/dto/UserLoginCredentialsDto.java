/*
 * Login request holding a username-or-email, password and remember flag, with no-arg, all-args and
 * email-password constructors.
 */
package com.dalnetra.sneakers.repository.remote.auth.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserLoginCredentialsDto {

    public String userNameOrEmailAddress;
    public String password;
    public boolean rememberClient;

    /**
     * The email fills userNameOrEmailAddress; rememberClient stays false.
     */
    public UserLoginCredentialsDto(String email, String password) {
        this.userNameOrEmailAddress = email;
        this.password = password;
    }
}
