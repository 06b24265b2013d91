/*
 * Holds one sneaker model's fields; Lombok generates accessors, equality, toString and both
 * constructors.
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker;

import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.sneaker.SneakerCategory;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SneakerModelDto {
    /**
     * A String id, unlike the Integer ids of the size and gender DTOs.
     */
    public String id;
    public String name;
    public String imageUrl;
    public SneakerBrand brand;
    public SneakerCategory category;
}
