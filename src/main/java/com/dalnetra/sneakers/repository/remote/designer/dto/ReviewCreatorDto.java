/*
 * Identity fields of a review's author, nested inside ReviewDto as reviewer.
 */
package com.dalnetra.sneakers.repository.remote.designer.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class ReviewCreatorDto {
    public int id;
    public String name;
    @JsonProperty("userName")
    public String username;
    public String image;
}
