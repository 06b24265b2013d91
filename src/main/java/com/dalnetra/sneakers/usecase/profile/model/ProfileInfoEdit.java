/*
 * Carries editable profile fields as a Jackson-mapped bean, with two fields bound to JSON keys
 * that differ from their Java names.
 */
package com.dalnetra.sneakers.usecase.profile.model;

import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.utility.Country;
import com.dalnetra.sneakers.domain.utility.Interest;
import com.dalnetra.sneakers.usecase.utility.model.SizeStandard;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProfileInfoEdit {

    /**
     * Lombok copies the field's "userName" value, which differs from the field name, to its setter.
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
     * In JSON this field is read and written under the key standard, not sizeStandard.
     */
    @JsonProperty("standard") public SizeStandard sizeStandard;
    /**
     * Kept as raw text, so no date parsing or format check happens in this class.
     */
    public String dateOfBirth;

    /**
     * Stays zero when the no-args constructor is used and the JSON omits it.
     */
    public int id;
}
