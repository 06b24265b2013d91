/*
 * One chat message with its author, creation time kept as a string, conversation id, text content,
 * attachment URL and type.
 */
package com.dalnetra.sneakers.repository.remote.conversations.dto;

import com.dalnetra.sneakers.repository.remote.chat.dto.MessageTypeDto;

import lombok.Data;

@Data
public class MessageDto {
    public MessageCreatorDto creatorUser;
    public String creationTime;
    public String conversationId;
    public String content;
    public String attachmentUrl;
    public String id;
    public MessageTypeDto type;
}
