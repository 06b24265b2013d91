package com.dalnetra.sneakers.repository.remote.chat.dto;

import com.dalnetra.sneakers.repository.remote.conversations.dto.MessageCreatorDto;

import i.f.a.a.u_2;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ChatDto {
    @u_2("creatorUser")
    public MessageCreatorDto messageCreator;
    public String creationTime;
    public String conversationId;
    public String content;
    public MessageTypeDto type;
    @u_2("id")
    public String chatId;
    /**
     * Boxed Integer, so height and width can be null; check before unboxing.
     */
    @u_2("height")
    public Integer imageHeight;
    @u_2("width")
    public Integer imageWidth;

    @u_2("creatorUser")
    public void setMessageCreator(MessageCreatorDto messageCreator) {
        this.messageCreator = messageCreator;
    }

    @u_2("height")
    public void setImageHeight(Integer height) {
        this.imageHeight = height;
    }

    @u_2("width")
    public void setImageWidth(Integer width) {
        this.imageWidth = width;
    }

    @u_2("id")
    public void setChatId(String id) {
        this.chatId = id;
    }
}
