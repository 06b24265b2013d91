/*
 * Groups lists of genders, brands, models and categories used as filter options, with Lombok
 * supplying accessors and both constructors.
 */
package com.dalnetra.sneakers.usecase.utility.model;

import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.sneaker.SneakerCategory;
import com.dalnetra.sneakers.domain.sneaker.SneakerModel;
import com.dalnetra.sneakers.domain.utility.Gender;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FilterOptions {

    /**
     * Each list starts empty, so the no-args constructor leaves no nulls, but the all-args
     * constructor stores whatever it is given, including null.
     */
    public List<Gender> genders = new ArrayList<>();

    public List<SneakerBrand> brands = new ArrayList<>();

    public List<SneakerModel> models = new ArrayList<>();

    public List<SneakerCategory> categories = new ArrayList<>();
}
