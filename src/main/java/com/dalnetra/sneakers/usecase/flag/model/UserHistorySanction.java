/*
 * One sanction history entry joining the SanctionInfo applied, a UserInfo and a Joda creation
 * time, all mutable through Lombok setters.
 */
package com.dalnetra.sneakers.usecase.flag.model;

import com.dalnetra.sneakers.domain.profile.UserInfo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;

@EqualsAndHashCode
@ToString
public class UserHistorySanction {
  @Getter
  @Setter
  public SanctionInfo action;
  @Getter
  @Setter
  public UserInfo userInfo;
  @Getter
  @Setter
  public DateTime creationTime;
}
