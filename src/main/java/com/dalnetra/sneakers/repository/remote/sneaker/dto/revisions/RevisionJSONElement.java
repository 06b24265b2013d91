/*
 * Pairs a revision id with its list of region elements; Lombok generates accessors and both
 * constructors.
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RevisionJSONElement {

    public String revisionId;
    public List<RegionJSONElement> content;
}
