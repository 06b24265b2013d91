/*
 * Mutable pair of flag type code and content id, with Lombok-generated accessors, equality and
 * toString.
 */
package com.dalnetra.sneakers.usecase.flag.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class FlagReasonQuery {
  @Getter
  @Setter
  public int flagType;
  @Getter
  @Setter
  public String contentId;

  /**
   * Leaves flagType at 0 and contentId null.
   */
  public FlagReasonQuery() {
  }

  public FlagReasonQuery(int flagType, String contentId) {
    this.flagType = flagType;
    this.contentId = contentId;
  }
}
