/*
 * Two contexts whose ids come from their position in the declaration.
 */
package com.dalnetra.sneakers.domain.enums;

public enum ContextType {
    PROJECT,
    LIMITED_EDITION;

    /**
     * PROJECT returns 0 and LIMITED_EDITION returns 1, so reordering the constants changes the
     * ids.
     */
    public Integer getId() {
        return ordinal();
    }
}
