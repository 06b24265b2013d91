/*
 * Conversation state id and name, read through Lombok-generated accessors.
 */
package com.dalnetra.sneakers.repository.remote.conversations.dto;

import lombok.Data;

@Data
public class ConversationStateDto {

    private Integer id;

    private String name;
}
