/*
 * Mutable name and numeric id of a sanction, with Lombok accessors, equality and toString.
 */
package com.dalnetra.sneakers.usecase.flag.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class SanctionInfo {
  @Getter
  @Setter
  public String name;
  @Setter
  @Getter
  public Integer id;
}
