/*
 * Carries a name, user name, email address, password and set of role ids; Jackson reads and writes
 * the role ids under the JSON key userRoleIds.
 */
package com.dalnetra.sneakers.usecase.auth.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserRegistrationCredentials {
    public String name;
    public String userName;
    public String emailAddress;
    public String password;

    /**
     * Starts empty, so it is non-null when built without arguments and the JSON omits userRoleIds.
     */
    @JsonProperty("userRoleIds")
    public Set<Integer> roleIds = new HashSet<>();

    @JsonProperty("userRoleIds")
    public void setRoleIds(Set<Integer> roleIds) {
        this.roleIds = roleIds;
    }
}
