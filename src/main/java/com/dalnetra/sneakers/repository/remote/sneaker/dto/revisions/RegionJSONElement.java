/*
 * Describes a colored region, identified by an int id, that holds a list of wrapped child
 * elements.
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RegionJSONElement {
    /**
     * The no-argument and two-argument constructors keep this empty list; only the all-args
     * constructor can replace it, including with null.
     */
    public List<BaseJSONElementWrapper> children = new ArrayList<>();
    public String backgroundColor;
    public int regionId;

    public RegionJSONElement(String backgroundColor, int regionId) {
        this.backgroundColor = backgroundColor;
        this.regionId = regionId;
    }

    public boolean canEqual(Object o) {
        return o instanceof RegionJSONElement;
    }
}
