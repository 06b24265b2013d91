/*
 * Extends the base element with an image URL and a pattern repetition value; equality and hashing
 * also compare the inherited base fields.
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
public class ImageJSONElement extends BaseJSONElement {
    public String imageURL;
    public double patternRepetition;

    /**
     * Lombok's generated all-args constructor covers only imageURL and patternRepetition; this one
     * also forwards the seven base values to the parent.
     */
    public ImageJSONElement(String imageURL, double patternRepetition, String type, double width, double height,
            double x, double y, double angle, double depth) {
        super(type, width, height, x, y, angle, depth);
        this.imageURL = imageURL;
        this.patternRepetition = patternRepetition;
    }

    @Override
    public boolean canEqual(Object o) {
        return o instanceof ImageJSONElement;
    }
}
