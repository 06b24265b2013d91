package com.dalnetra.sneakers.domain.limited_edition;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Serializable because BrinoRa holds a list of these.
 */
@NoArgsConstructor
@Data
public class BrinoRaImage implements Serializable {

    public String link;
    public int positionInOrder;
    public String id;
}
