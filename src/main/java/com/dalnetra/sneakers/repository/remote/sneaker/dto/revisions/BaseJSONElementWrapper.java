/*
 * Pairs a type string with one image element; the wrapper's type is stored apart from the
 * element's own inherited type field.
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BaseJSONElementWrapper {
    public String type;
    public ImageJSONElement element;

    public boolean canEqual(Object o) {
        return o instanceof BaseJSONElementWrapper;
    }
}
