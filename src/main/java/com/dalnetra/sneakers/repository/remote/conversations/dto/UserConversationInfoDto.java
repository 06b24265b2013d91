/*
 * Plain user record bound from JSON by Jackson, with Lombok-generated accessors.
 */
package com.dalnetra.sneakers.repository.remote.conversations.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class UserConversationInfoDto {
    public String name;
    /**
     * Read from the JSON key userName, whose casing differs from the field.
     */
    @JsonProperty("userName")
    public String username;
    public String image;
    public int id;
}
