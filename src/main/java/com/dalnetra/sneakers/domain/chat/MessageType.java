package com.dalnetra.sneakers.domain.chat;

/**
 * The wire type is the ordinal, so the constant order must match the server.
 */
public enum MessageType {
    TEXT,
    MEDIA,
    SYSTEM_CONVERSATION_BLOCKED;

    public static MessageType valueOf(Integer id) {
        return values()[id];
    }
}
