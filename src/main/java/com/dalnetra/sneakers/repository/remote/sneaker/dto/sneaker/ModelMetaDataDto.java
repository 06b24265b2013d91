/*
 * Groups a model URL, a download URL and a list of Regions domain objects; Lombok generates
 * accessors, equality and both constructors.
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker;

import com.dalnetra.sneakers.domain.project.Regions;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ModelMetaDataDto {
    public String modelUrl;
    public String downloadUrl;
    public List<Regions> regions;
}
