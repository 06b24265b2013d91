/*
 * Sneaker attached to a conversation, with Lombok accessors: its creator, model, state, gender,
 * size standard, revision, project name, notes and id.
 */
package com.dalnetra.sneakers.repository.remote.conversations.dto;

import com.dalnetra.sneakers.domain.state.State;
import com.dalnetra.sneakers.repository.remote.user.UserInfoDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.SneakerModelDto;
import com.dalnetra.sneakers.repository.remote.utility.dto.GenderDto;
import com.dalnetra.sneakers.repository.remote.utility.dto.SizeStandardDto;
import com.dalnetra.sneakers.usecase.sneaker.model.RevisionInfoResponse;

import lombok.Data;

@Data
public class SneakerConversationDto {
    public UserInfoDto creator;
    public SneakerModelDto model;
    /**
     * Unlike the other fields, state and revision use domain and use-case types rather than remote
     * DTOs, so their JSON binds straight to those types.
     */
    public State state;
    public GenderDto gender;
    public SizeStandardDto size;
    public RevisionInfoResponse revision;
    public String projectName;
    public String notes;
    public String id;
}
