package com.dalnetra.sneakers.domain.conversation;

import com.dalnetra.sneakers.domain.sneaker.SneakerModel;
import com.dalnetra.sneakers.domain.state.State;
import com.dalnetra.sneakers.domain.utility.Gender;
import com.dalnetra.sneakers.repository.remote.user.UserInfoDto;
import com.dalnetra.sneakers.usecase.sneaker.model.RevisionInfoResponse;
import com.dalnetra.sneakers.usecase.utility.model.SizeStandard;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Serializable, so every field type, including UserInfoDto and RevisionInfoResponse, must
 * also be Serializable or Java serialization of a Conversation fails.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SneakerConversation implements Serializable {
  public UserInfoDto creator;
  public SneakerModel model;
  public State state;
  public Gender gender;
  public SizeStandard size;
  public RevisionInfoResponse revision;
  public String projectName;
  public String notes;
  public String id;
}
