/*
 * Pairs a sneaker id with a comment; only a no-argument constructor exists.
 */
package com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker;

import lombok.Data;

@Data
public class FlaggedSneakerDto {

    public String sneakerId;
    public String comment;
}
