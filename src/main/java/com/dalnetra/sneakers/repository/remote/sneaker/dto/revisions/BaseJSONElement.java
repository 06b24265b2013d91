/*
 * Describes a placed element by type, size, position, angle and depth; the empty constructor
 * leaves every number at 0.0 and type null.
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BaseJSONElement {
    public String type;
    public double width;
    public double height;
    public double x;
    public double y;
    public double angle;
    public double depth;

    public boolean canEqual(Object o) {
        return o instanceof BaseJSONElement;
    }
}
