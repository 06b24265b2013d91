/*
 * Immutable pair of review id and comment text, built only through the Lombok all-arguments
 * constructor.
 */
package com.dalnetra.sneakers.usecase.designer.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class ReviewQuery {
  @Getter
  public final String reviewId;
  @Getter
  public final String comment;
}
