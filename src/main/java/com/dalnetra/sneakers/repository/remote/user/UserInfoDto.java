/*
 * Holds a user's id, name, username and profile image URI; Jackson fills the last two from
 * differently named JSON keys.
 */
package com.dalnetra.sneakers.repository.remote.user;

import com.fasterxml.jackson.annotation.JsonSetter;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor(force = true)
public class UserInfoDto implements Serializable {
    public int id;
    public String name;
    @JsonSetter("userName")
    public String username;
    @JsonSetter("image")
    public String profileImageUri;

    /**
     * Sets only the id; name, username and profile image stay null.
     */
    public UserInfoDto(int id) {
        this.id = id;
    }
}
