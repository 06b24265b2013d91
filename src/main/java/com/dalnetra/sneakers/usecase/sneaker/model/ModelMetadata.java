/*
 * Mutable holder for a model's URL, its download URL and its list of regions, with Lombok
 * accessors and constructors.
 */
package com.dalnetra.sneakers.usecase.sneaker.model;

import com.dalnetra.sneakers.domain.project.Regions;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ModelMetadata {
    public String modelUrl;

    public String downloadUrl;

    public List<Regions> regions;
}
