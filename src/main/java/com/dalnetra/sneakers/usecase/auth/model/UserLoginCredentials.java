/*
 * Carries a user name or email address, a password and a remember-client flag.
 */
package com.dalnetra.sneakers.usecase.auth.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Model to deal with login user information.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserLoginCredentials {
    public String userNameOrEmailAddress;
    public String password;
    public boolean rememberClient;

    /**
     * Leaves rememberClient at the primitive default false, since only the other two fields are
     * set.
     */
    public UserLoginCredentials(String userNameOrEmailAddress, String password) {
        this.userNameOrEmailAddress = userNameOrEmailAddress;
        this.password = password;
    }
}
