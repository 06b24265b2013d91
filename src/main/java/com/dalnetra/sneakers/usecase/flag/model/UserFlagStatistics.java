/*
 * Gathers two sets of content counts and a sanction list into one mutable value with Lombok
 * accessors, equality and toString.
 */
package com.dalnetra.sneakers.usecase.flag.model;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class UserFlagStatistics {
  @Getter
  @Setter
  public FlaggedContentStatistics flaggedContentStatistics;
  @Getter
  @Setter
  public FlaggedContentStatistics inappropriateContentStatistics;
  @Getter
  @Setter
  public List<UserHistorySanction> sanctions;
}
