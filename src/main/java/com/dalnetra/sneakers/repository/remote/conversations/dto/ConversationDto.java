/*
 * Holds one conversation as mapped from JSON, with its project, user, sneaker, state, last message
 * and context, plus Lombok getters and setters.
 */
package com.dalnetra.sneakers.repository.remote.conversations.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class ConversationDto {
    public String projectId;
    public UserConversationInfoDto user;
    public SneakerConversationDto sneaker;
    public ConversationStateDto conversationState;
    public MessageDto lastMessage;
    @JsonProperty("context")
    public ContextTypeDto contextTypeDto;
    public String id;
    public String brinoRaId;
    public String brinoRaName;

    /**
     * The field and this setter both bind the JSON key "context" to contextTypeDto; because the
     * setter exists, Lombok does not generate its own.
     */
    @JsonProperty("context")
    public void setContextTypeDto(ContextTypeDto contextTypeDto) {
        this.contextTypeDto = contextTypeDto;
    }
}
