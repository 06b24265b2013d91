/*
 * Carries the current and new password for a password change as a Lombok-generated bean.
 */
package com.dalnetra.sneakers.usecase.profile.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ChangePasswordQuery {

    public String currentPassword;
    public String newPassword;
}
