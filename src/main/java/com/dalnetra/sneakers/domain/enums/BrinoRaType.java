/*
 * Two plain constants, LATEST and MOST_LIKED, with no fields or methods.
 */
package com.dalnetra.sneakers.domain.enums;

public enum BrinoRaType {
    LATEST, MOST_LIKED
}
