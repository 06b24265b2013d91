/*
 * Carries a project completion: the project id, a comment and a nullable Float rating.
 */
package com.dalnetra.sneakers.repository.remote.project.dto;

import lombok.Data;

@Data
public class ProjectCompleteDto {
    public String projectId;
    public String comment;
    public Float rating;

    public boolean canEqual(Object o) {
        return o instanceof ProjectCompleteDto;
    }
}
