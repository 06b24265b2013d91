/*
 * Receives a user profile from remote JSON via Jackson. Unlike the request DTO, it holds domain
 * objects for country, brands, interests and size standard rather than their ids.
 */
package com.dalnetra.sneakers.repository.remote.profile.dto;

import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.utility.Country;
import com.dalnetra.sneakers.domain.utility.Interest;
import com.dalnetra.sneakers.usecase.utility.model.SizeStandard;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Data
public class UserResponseDto {

    @JsonProperty("userName")
    public String username;
    public String name;
    public String emailAddress;
    public String profileImage;
    public Country country;
    public List<SneakerBrand> favoriteBrands;
    public List<Interest> interests;
    @JsonProperty("standard")
    public SizeStandard sizeStandard;
    public String dateOfBirth;
    /**
     * Because this is a primitive int, a missing id reads as 0 rather than null.
     */
    public int id;
    public String biography;
}
