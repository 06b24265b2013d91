/*
 * Mutable project summary that bundles the customization requirement, image path, state and
 * sneaker regions, with Lombok-generated accessors, equals, hashCode and toString.
 */
package com.dalnetra.sneakers.usecase.project.model;

import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.domain.revisions.SneakerRegion;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
public class ProjectInfo {
    public String id;
    public CustomizationRequirement customizationRequirement;
    public String projectImagePath;
    public ProjectState projectState;
    public List<SneakerRegion> sneakerRegions;

    /**
     * Sets only the id, so every other field stays null until it is assigned.
     */
    public ProjectInfo(String id) {
        this.id = id;
    }
}
