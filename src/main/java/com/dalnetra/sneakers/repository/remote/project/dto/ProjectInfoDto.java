/*
 * Wraps a single project id string; Lombok supplies a one-argument constructor, an empty one, and
 * value-based equality.
 */
package com.dalnetra.sneakers.repository.remote.project.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProjectInfoDto {
    public String id;

    public boolean canEqual(Object o) {
        return o instanceof ProjectInfoDto;
    }
}
