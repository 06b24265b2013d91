/*
 * Holds one chat message read from JSON: its creator, conversation, content, message type, id and
 * optional image size. Jackson maps the service's key names onto these fields.
 */
package com.dalnetra.sneakers.repository.remote.chat.dto;

import com.dalnetra.sneakers.repository.remote.conversations.dto.MessageCreatorDto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ChatDto {
    /**
     * The key "creatorUser" is renamed both here and on the hand-written setter below, so Jackson
     * binds it to this field whichever accessor it uses.
     */
    @JsonProperty("creatorUser")
    public MessageCreatorDto messageCreator;
    public String creationTime;
    public String conversationId;
    public String content;
    public MessageTypeDto type;
    @JsonProperty("id")
    public String chatId;
    /**
     * Integer rather than int lets an absent "height" or "width" stay null instead of becoming 0.
     */
    @JsonProperty("height")
    public Integer imageHeight;
    @JsonProperty("width")
    public Integer imageWidth;

    @JsonProperty("creatorUser")
    public void setMessageCreator(MessageCreatorDto messageCreator) {
        this.messageCreator = messageCreator;
    }

    @JsonProperty("height")
    public void setImageHeight(Integer height) {
        this.imageHeight = height;
    }

    @JsonProperty("width")
    public void setImageWidth(Integer width) {
        this.imageWidth = width;
    }

    @JsonProperty("id")
    public void setChatId(String id) {
        this.chatId = id;
    }
}
