/*
 * Serializable holder tying a model, size, brand and gender together, with Lombok-generated
 * accessors, both constructors and value-based equals.
 */
package com.dalnetra.sneakers.domain.sneaker;

import com.dalnetra.sneakers.domain.utility.Gender;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Sneaker implements Serializable {

    public SneakerModel model;

    public SneakerSize size;

    /**
     * Kept separately from model.brand, and nothing here keeps the two equal.
     */
    public SneakerBrand brand;

    public Gender gender;

}
