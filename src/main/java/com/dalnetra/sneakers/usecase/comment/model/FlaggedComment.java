/*
 * Mutable pair of a comment id and a reason string, with Lombok accessors and constructors.
 */
package com.dalnetra.sneakers.usecase.comment.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FlaggedComment {
    public String commentId;
    public String reason;
}
