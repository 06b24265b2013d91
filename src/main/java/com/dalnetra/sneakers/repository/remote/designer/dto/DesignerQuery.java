/*
 * Designer id and comment; since designerId is final, @Data makes it a constructor argument.
 */
package com.dalnetra.sneakers.repository.remote.designer.dto;

import lombok.Data;

@Data
public class DesignerQuery {
    public final int designerId;
    public String comment;
}
