/*
 * Filter values for finding models by a list of brand ids and an integer gender code.
 */
package com.dalnetra.sneakers.usecase.sneaker.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ModelQuery {

    public List<String> brandIds;

    public Integer gender;
}
