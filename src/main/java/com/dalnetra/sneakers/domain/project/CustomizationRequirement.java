/*
 * Carries one sneaker customization request: creator, model, state, gender, size, revision, names,
 * notes and conversation id. Lombok adds both constructors and accessors; two hand-written ones
 * set only the id or only six request fields.
 */
package com.dalnetra.sneakers.domain.project;

import com.dalnetra.sneakers.domain.profile.UserInfo;
import com.dalnetra.sneakers.domain.sneaker.SneakerModel;
import com.dalnetra.sneakers.domain.sneaker.SneakerSize;
import com.dalnetra.sneakers.domain.state.State;
import com.dalnetra.sneakers.domain.utility.Gender;
import com.dalnetra.sneakers.usecase.sneaker.model.RevisionInfoResponse;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class CustomizationRequirement implements Serializable {
    public UserInfo creator;
    public SneakerModel model;
    public State state;
    public Gender gender;
    public SneakerSize size;
    public RevisionInfoResponse revision;
    public String projectName;
    public String notes;
    public String conversationId;
    public String id;
    public String name;

    /**
     * Other fields stay null, so Lombok's equals matches only objects likewise unset.
     */
    public CustomizationRequirement(String id) {
        this.id = id;
    }

    /**
     * Gender comes before model here; creator, state, revision, conversationId and id stay null.
     */
    public CustomizationRequirement(Gender gender, SneakerModel model, SneakerSize size, String projectName, String notes, String  name) {
        this.model = model;
        this.gender = gender;
        this.size = size;
        this.projectName = projectName;
        this.notes = notes;
        this.name = name;
    }

}
