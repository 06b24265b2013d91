/*
 * A user's id and role, with Lombok accessors, equality and constructor.
 */
package com.dalnetra.sneakers.domain.auth;

import com.dalnetra.sneakers.usecase.auth.model.UserRole;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class UserCredentials {

    public Integer id;

    public UserRole userRole;
}
