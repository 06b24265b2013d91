package com.dalnetra.sneakers.repository.remote.comment.dto;

import i.f.a.a.u_2;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class FlaggedCommentDto {
    public String commentId;
    @u_2("text")
    public String reason;

    @u_2("text")
    public void setReason(String reason) {
        this.reason = reason;
    }
}
