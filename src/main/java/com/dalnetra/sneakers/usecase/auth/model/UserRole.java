/*
 * Four user roles, with NO_ROLE standing for a user without any.
 */
package com.dalnetra.sneakers.usecase.auth.model;

public enum  UserRole {
    CUSTOMER,
    DESIGNER,
    ADMIN,
    NO_ROLE;
}
