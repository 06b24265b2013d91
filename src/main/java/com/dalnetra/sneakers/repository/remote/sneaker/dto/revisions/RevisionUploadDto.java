/*
 * Holds a path and a URL together; Lombok generates accessors, equality and both constructors.
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RevisionUploadDto {

    public String path;
    public String url;
}
