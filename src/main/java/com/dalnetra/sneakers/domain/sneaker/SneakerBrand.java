/*
 * Serializable brand record whose Lombok all-args constructor takes name, imageUrl, then id,
 * following field order.
 */
package com.dalnetra.sneakers.domain.sneaker;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SneakerBrand implements Serializable {

    public String name;

    public String imageUrl;

    public String id;

}
