/*
 * Wraps a like count; the boxed field is null after the no-argument constructor.
 */
package com.dalnetra.sneakers.domain.limited_edition;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data

@NoArgsConstructor
@AllArgsConstructor

public class Like {

    public Integer numberOfLikes;

}
