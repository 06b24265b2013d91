/*
 * Describes a comment's author, with Jackson reading the keys "userName" and "image" into username
 * and profileImageUri.
 */
package com.dalnetra.sneakers.repository.remote.comment.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CreatorDto {
    /**
     * Primitive int, so a missing id deserializes to 0, not null.
     */
    public int id;
    public String name;
    @JsonProperty("userName")
    public String username;
    @JsonProperty("image")
    public String profileImageUri;

    @JsonProperty("userName")
    public void setUsername(String username) {
        this.username = username;
    }

    @JsonProperty("image")
    public void setProfileImageUri(String profileImageUri) {
        this.profileImageUri = profileImageUri;
    }
}
