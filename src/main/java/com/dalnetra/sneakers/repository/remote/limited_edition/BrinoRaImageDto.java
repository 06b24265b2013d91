/*
 * Holds one remote image entry: link, id and ordering position.
 */
package com.dalnetra.sneakers.repository.remote.limited_edition;

import androidx.annotation.Keep;

import lombok.Data;

@Keep
@Data
public class BrinoRaImageDto {
    public String link;
    public int positionInOrder;
    public String id;
}
