/*
 * Immutable request values for completing a conversation: its id, a comment and a rating.
 */
package com.dalnetra.sneakers.repository.remote.conversations.dto;

import lombok.Data;

@Data
public class CompleteConversationQuery {
    public final String conversationId;
    public final String comment;
    public final float rating;
}
