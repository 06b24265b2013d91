/*
 * Mutable filter string and banned flag with Lombok constructors, accessors, equality and
 * toString.
 */
package com.dalnetra.sneakers.usecase.flag.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
public class FlaggedUserQuery {
  @Getter
  @Setter
  public String filter;
  /**
   * Starts false only under no-argument construction; the all-arguments constructor accepts any
   * value, null included.
   */
  @Getter
  @Setter
  public Boolean isBanned = false;


}
