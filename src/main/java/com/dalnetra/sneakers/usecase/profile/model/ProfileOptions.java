/*
 * Groups four lists of selectable values into one bean; having only @Data and no final fields, it
 * gets a no-args constructor, getters and setters.
 */
package com.dalnetra.sneakers.usecase.profile.model;

import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.utility.Country;
import com.dalnetra.sneakers.domain.utility.Interest;
import com.dalnetra.sneakers.usecase.utility.model.SizeStandard;

import java.util.List;

import lombok.Data;

@Data
public class ProfileOptions {

    public List<SneakerBrand> brands;
    public List<Interest> interests;
    public List<Country> countries;
    public List<SizeStandard> sizeStandards;

}
