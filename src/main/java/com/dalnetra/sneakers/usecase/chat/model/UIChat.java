/*
 * Mutable chat message record holding the creator, timestamp string, content, type and ids, plus
 * whether the logged-in user sent it.
 */
package com.dalnetra.sneakers.usecase.chat.model;

import com.dalnetra.sneakers.domain.chat.MessageCreator;
import com.dalnetra.sneakers.domain.chat.MessageType;

import lombok.Data;

@Data
public class UIChat {

    public MessageCreator messageCreator;

    public String creationTime;

    public String conversationId;

    public String content;

    public MessageType type;

    public String chatId;

    public boolean isLoggedUserSender;

    /**
     * Boxed Integers, so the image dimensions may be null.
     */
    public Integer imageHeight;

    public Integer imageWidth;
}
