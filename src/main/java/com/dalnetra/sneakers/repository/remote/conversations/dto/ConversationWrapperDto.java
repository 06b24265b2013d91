/*
 * One page of conversations: the total count plus the items returned.
 */
package com.dalnetra.sneakers.repository.remote.conversations.dto;

import lombok.Data;

import java.util.List;

@Data
public class ConversationWrapperDto {
    public int totalCount;
    public List<ConversationDto> items;
}
