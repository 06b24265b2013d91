/*
 * Mutable pair that links a sneaker id to a file path.
 */
package com.dalnetra.sneakers.usecase.sneaker.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RevisionDetails {
    public String sneakerId;

    public String filePath;
}
