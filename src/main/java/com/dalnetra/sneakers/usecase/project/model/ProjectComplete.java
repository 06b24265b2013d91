/*
 * Mutable holder of a project id, closing comment and rating, with Lombok-generated accessors and
 * both constructors.
 */
package com.dalnetra.sneakers.usecase.project.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProjectComplete {
    public String projectId;
    public String comment;
    public Float rating;
}
