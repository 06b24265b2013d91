/*
 * Holds a user's access and refresh tokens, role, numeric id and token lifetime in seconds.
 */
package com.dalnetra.sneakers.usecase.auth.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserSession {
    public String accessToken;
    public String refreshToken;
    public UserRole role;
    public Integer userId;
    public Integer expireInSeconds;
}
