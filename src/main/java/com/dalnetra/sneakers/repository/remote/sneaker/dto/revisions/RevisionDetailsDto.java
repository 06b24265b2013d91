/*
 * Carries a revision's sneaker id, file path, project name and notes as plain mutable strings,
 * with Lombok-generated accessors and value equality.
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RevisionDetailsDto {
    public String sneakerId;
    public String filePath;
    public String projectName;
    public String notes;

    public boolean canEqual(Object o) {
        return o instanceof RevisionDetailsDto;
    }
}
