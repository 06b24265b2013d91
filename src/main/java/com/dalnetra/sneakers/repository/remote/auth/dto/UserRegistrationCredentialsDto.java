/*
 * Registration request with name, user name, email, password and role ids; Jackson writes the ids
 * under a different key.
 */
package com.dalnetra.sneakers.repository.remote.auth.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashSet;
import java.util.Set;

import lombok.Data;

@Data
public class UserRegistrationCredentialsDto {

    public String name;
    public String userName;
    public String emailAddress;
    public String password;

    /**
     * Serialized as userRoleIds rather than roleIds.
     */
    @JsonProperty("userRoleIds")
    public Set<Integer> roleIds;

    /**
     * Stores the given set reference directly, so a null set stays null.
     */
    public UserRegistrationCredentialsDto(String name, String userName, String emailAddress, String password, Set<Integer> roleIds) {
        this.name = name;
        this.userName = userName;
        this.emailAddress = emailAddress;
        this.password = password;
        this.roleIds = roleIds;
    }

    /**
     * Starts with an empty mutable role set, so ids can be added without a null check; string
     * fields stay null.
     */
    public UserRegistrationCredentialsDto() {
        this.name = null;
        this.roleIds = new HashSet<>();
    }
}
