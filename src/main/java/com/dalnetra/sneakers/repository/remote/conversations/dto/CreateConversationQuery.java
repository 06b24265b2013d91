/*
 * Immutable request that starts a conversation on a topic with an integer context.
 */
package com.dalnetra.sneakers.repository.remote.conversations.dto;

import lombok.Data;

@Data
public class CreateConversationQuery {
    public final String topicId;
    public final int context;
}
