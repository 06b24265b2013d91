/*
 * Serializable model that references its brand and category, so Lombok equals and hashCode compare
 * those nested objects by value too.
 */
package com.dalnetra.sneakers.domain.sneaker;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SneakerModel implements Serializable {

    public String id;

    public String name;

    public String imageUrl;

    public SneakerBrand brand;

    public SneakerCategory category;

    /**
     * Leaves imageUrl, brand and category null.
     */
    public SneakerModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

}
