/*
 * Serializable user summary: numeric id, name, username and profile image URI.
 */
package com.dalnetra.sneakers.domain.profile;

import lombok.Data;

import java.io.Serializable;

@Data
public class UserInfo implements Serializable {
    public int id;
    public String name;
    public String username;
    public String profileImageUri;
}
