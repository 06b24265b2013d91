/*
 * Pairs a BrinoRa id with a free-text comment for a flag.
 */
package com.dalnetra.sneakers.repository.remote.limited_edition;

import androidx.annotation.Keep;

import lombok.Data;
import lombok.ToString;

@Keep
@Data
@ToString
public class FlaggedBrinoRaDto {

    public String brinoRaId;
    public String comment;
}
