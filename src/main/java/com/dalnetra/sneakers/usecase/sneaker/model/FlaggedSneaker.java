/*
 * Mutable pair of a sneaker id and the comment given when it is flagged.
 */
package com.dalnetra.sneakers.usecase.sneaker.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class FlaggedSneaker {
    public String sneakerId;

    public String comment;
}
