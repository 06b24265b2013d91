package com.dalnetra.sneakers.repository.remote.comment.dto;

import i.f.a.a.u_2;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CreatorDto {
    /**
     * Primitive int: it is never null and stays 0 if never set.
     */
    public int id;
    public String name;
    @u_2("userName")
    public String username;
    @u_2("image")
    public String profileImageUri;

    @u_2("userName")
    public void setUsername(String username) {
        this.username = username;
    }

    @u_2("image")
    public void setProfileImageUri(String profileImageUri) {
        this.profileImageUri = profileImageUri;
    }
}
