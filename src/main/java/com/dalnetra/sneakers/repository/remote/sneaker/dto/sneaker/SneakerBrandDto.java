/*
 * Holds a brand's name, image URL and id, with Lombok-generated accessors and both constructors.
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SneakerBrandDto {

    public String name;
    public String imageUrl;
    public String id;
}
