/*
 * Names the five kinds of flagged content, each carrying a numeric id equal to its ordinal.
 */
package com.dalnetra.sneakers.domain.enums;

import java.util.Arrays;

/**
 * The admin screen routes by ordinal, so the order is fixed.
 */
public enum FlaggedContentType {
    PROFILE(0),
    PROJECT(1),
    BRINORA(2),
    COMMENT(3),
    REVIEW(4);

    public final int typeId;

    FlaggedContentType(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return this.typeId;
    }

    /**
     * Looks a constant up by id, so valueOf(3) gives COMMENT; an id with no matching constant
     * throws IllegalArgumentException.
     */
    public static FlaggedContentType valueOf(Integer typeId) {
        return Arrays.stream(values()).filter(x -> x.typeId == typeId).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(String.format("Flagged content type with id %s does not exist", typeId)));
    }
}
