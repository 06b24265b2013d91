/*
 * Mutable holder for the data needed to create a BrinoRa; Lombok adds getters, setters, equals,
 * hashCode, toString and constructors.
 */
package com.dalnetra.sneakers.usecase.limited_edition.model;

import android.net.Uri;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CreateBrinoRa {
    public String id;
    public String name;
    /**
     * Boxed Float, so the price may be null.
     */
    public Float price;
    public String description;
    public String brandId;
    public String modelId;
    public List<Integer> genders;
    public List<Uri> imageUris;
}
