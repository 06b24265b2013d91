/*
 * Holds brand and gender lists with Lombok accessors; neither list is initialized, so both stay
 * null until assigned.
 */
package com.dalnetra.sneakers.usecase.utility.model;

import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.utility.Gender;

import java.util.List;

import lombok.Data;

@Data
public class SneakersInfo {

    /**
     * 品牌
     */
    public List<SneakerBrand> brands;

    /**
     * 性别
     */
    public List<Gender> genders;
}
