/*
 * One chat message with its sender, type and content; the boxed image sizes may be null.
 */
package com.dalnetra.sneakers.domain.chat;

import lombok.Data;

@Data
public class Chat {

    public MessageCreator messageCreator;

    public String creationTime;

    public String conversationId;

    public String content;

    public MessageType type;

    public String chatId;

    public Integer imageHeight;

    public Integer imageWidth;
}
