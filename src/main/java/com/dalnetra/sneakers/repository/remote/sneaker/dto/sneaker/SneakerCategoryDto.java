/*
 * Holds a category's integer id and name; it implements Serializable so instances can be written
 * with Java serialization.
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SneakerCategoryDto implements Serializable {

    public Integer id;
    public String name;
}
