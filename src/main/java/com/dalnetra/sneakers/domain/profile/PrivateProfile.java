/*
 * Holds the user's own profile: contact details, country, favourite brands, interests, size
 * standard and birth date. Jackson maps it to JSON, and Lombok provides an empty constructor and
 * one taking every field in declaration order.
 */
package com.dalnetra.sneakers.domain.profile;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.utility.Country;
import com.dalnetra.sneakers.domain.utility.Interest;
import com.dalnetra.sneakers.usecase.utility.model.SizeStandard;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class PrivateProfile {

    /**
     * Jackson reads and writes this under the JSON key userName.
     */
    @JsonProperty("userName")
    public String username;
    public String name;
    public String emailAddress;
    public String profileImage;
    public Country country;
    public List<SneakerBrand> favoriteBrands;
    public List<Interest> interests;
    /**
     * Jackson uses the JSON key standard.
     */
    @JsonProperty("standard")
    public SizeStandard sizeStandard;
    public String dateOfBirth;
    public int id;
    public String biography;

}
