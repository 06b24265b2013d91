/*
 * Carries one comment as received: id, text, creation time string and its author as CreatorDto.
 */
package com.dalnetra.sneakers.repository.remote.comment.dto;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CommentDto {
    public String id;
    public String text;
    public String creationTime;
    public CreatorDto commenter;
    public String brinoRaId;
}
