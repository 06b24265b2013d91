/*
 * Four conversation states whose ids are their declaration positions.
 */
package com.dalnetra.sneakers.domain.enums;

public enum ConversationState {

    PENDING,
    ACCEPTED,
    BLOCKED,
    FINISHED;

    /**
     * PENDING is 0 and FINISHED is 3, so inserting a constant renumbers the ones after it.
     */
    public Integer getId() {
        return ordinal();
    }
}
