/*
 * Holds the fields for a BrinoRa entry to create, with brand and model referred to by id.
 */
package com.dalnetra.sneakers.repository.remote.limited_edition;

import androidx.annotation.Keep;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * Keeps the class through shrinking.
 */
@Keep
@Data
@ToString
public class CreateBrinoRaDto {

    public String id;

    public String name;

    public Float price;

    public String description;

    public String brandId;

    public String modelId;

    public List<Integer> genders;
}
