/*
 * JSON-bound designer profile; several fields carry @JsonProperty because their JSON keys differ
 * from the Java names.
 */
package com.dalnetra.sneakers.repository.remote.designer.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class DesignerDto {

    public int id;
    public String name;

    @JsonProperty("userName")
    public String username;

    public String image;
    public float rating;
    public String biography;

    @JsonProperty("designs")
    public int numberOfDesigns;

    @JsonProperty("followers")
    public int numberOfFollowers;

    @JsonProperty("reviews")
    public int numberOfReviews;

    /**
     * Bound from the JSON key following, not followed.
     */
    @JsonProperty("following")
    public boolean followed;

    /**
     * Kept as raw text; nothing here parses it into a date.
     */
    public String creationTime;
}
