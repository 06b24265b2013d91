/*
 * Carries profile data to be serialized as a JSON request body. The constructor fills only the
 * text fields and id, so brand, interest, country and size-standard ids stay null until set
 * through the Lombok setters.
 */
package com.dalnetra.sneakers.repository.remote.profile.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Data
public class ProfileInfoRequestDto {

    @JsonProperty("userName")
    public String username;
    public String name;
    public List<String> favoriteBrandIds;
    public List<Integer> interestIds;
    public String dateOfBirth;
    /**
     * Sent as a numeric id under the key country, while the response carries a full Country
     * object.
     */
    @JsonProperty("country")
    public Integer countryId;
    @JsonProperty("standard")
    public Integer sizeStandardId;
    public Integer id;
    public String biography;

    public ProfileInfoRequestDto(String username, String name, String dateOfBirth, Integer id, String biography) {
        this.username = username;
        this.name = name;
        this.dateOfBirth = dateOfBirth;
        this.id = id;
        this.biography = biography;
    }
}
