/*
 * Pairs a comment id with the reason it was flagged.
 */
package com.dalnetra.sneakers.repository.remote.comment.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class FlaggedCommentDto {
    public String commentId;
    /**
     * The reason travels under the JSON key "text", renamed on both the field and its setter.
     */
    @JsonProperty("text")
    public String reason;

    @JsonProperty("text")
    public void setReason(String reason) {
        this.reason = reason;
    }
}
