/*
 * Mutable set of per-category counts with Lombok accessors, equality and toString;
 * UserFlagStatistics holds two of these.
 */
package com.dalnetra.sneakers.usecase.flag.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class FlaggedContentStatistics {
  /**
   * Boxed Integer counts stay null until set, not zero.
   */
  @Getter
  @Setter
  public Integer profileCount;
  @Getter
  @Setter
  public Integer projectCount;
  @Getter
  @Setter
  public Integer brinoRaCount;
  @Getter
  @Setter
  public Integer commentCount;
  @Getter
  @Setter
  public Integer reviewCount;
}
