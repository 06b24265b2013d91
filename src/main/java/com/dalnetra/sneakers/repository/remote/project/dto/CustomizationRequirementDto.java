/*
 * Holds a customization request as ten public, mutable fields: creator, sneaker model, state,
 * gender, size, linked revision, and string name, notes and ids.
 */
package com.dalnetra.sneakers.repository.remote.project.dto;

import com.dalnetra.sneakers.domain.sneaker.SneakerModel;
import com.dalnetra.sneakers.domain.sneaker.SneakerSize;
import com.dalnetra.sneakers.domain.state.State;
import com.dalnetra.sneakers.domain.utility.Gender;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions.RevisionInfoDto;
import com.dalnetra.sneakers.repository.remote.user.UserInfoDto;

import lombok.Data;

@Data
public class CustomizationRequirementDto {
    public UserInfoDto creator;
    public SneakerModel model;
    public State state;
    public Gender gender;
    public SneakerSize size;
    public RevisionInfoDto revision;
    public String projectName;
    public String notes;
    public String conversationId;
    public String id;

    /**
     * Lombok's generated equals calls this on the other object, so only instances of this class
     * can compare equal.
     */
    public boolean canEqual(Object o) {
        return o instanceof CustomizationRequirementDto;
    }
}
