/*
 * Pairs a BrinoRa id with a free-text comment; Lombok supplies accessors and both constructors.
 */
package com.dalnetra.sneakers.usecase.limited_edition.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FlaggedBrinoRa {
    public String brinoRaId;
    public String comment;
}
