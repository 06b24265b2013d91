/*
 * Immutable query inputs; since every field is final, @Data generates a constructor taking
 * conversationId, maxResultCount and dateTime in order.
 */
package com.dalnetra.sneakers.usecase.chat.model;

import lombok.Data;

@Data
public class QueryableChatParameters {

    public final String conversationId;

    public final int maxResultCount;

    public final String dateTime;

}
