/*
 * Pairs a conversation id with an image URI string; Lombok supplies accessors and both
 * constructors.
 */
package com.dalnetra.sneakers.usecase.chat.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UIMessageImage {
    public String conversationId;
    public String imageUri;
}
