/*
 * Pairs each project state with a fixed integer id and converts ids back, so states can be stored
 * or sent as numbers.
 */
package com.dalnetra.sneakers.usecase.project.model;

import java.io.Serializable;
import java.util.Arrays;

public enum ProjectState implements Serializable {
    DRAFT(0),
    PUBLISHED(1),
    DISCARD(2);

    public final Integer stateId;

    ProjectState(int stateId) {
        this.stateId = stateId;
    }

    public Integer getStateId() {
        return this.stateId;
    }

    /**
     * Linear search over all constants; an id with no match, including null, throws
     * IllegalArgumentException, so 1 gives PUBLISHED while 3 fails.
     */
    public static ProjectState valueOf(Integer stateId) {
        return Arrays.stream(ProjectState.values())
                .filter(x->x.getStateId().equals(stateId)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(String.format("Project state with id %s does not exist", stateId)));
    }
}
