package com.dalnetra.sneakers.repository.remote.chat.dto;

import i.f.a.a.u_2;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SendMessageDto {
    public String conversationId;
    public String content;
    /**
     * Unlike ChatDto.type, this is a raw Integer rather than MessageTypeDto.
     */
    public Integer type;
    @u_2("width")
    public Integer imageWidth;
    @u_2("height")
    public Integer imageHeight;

    @u_2("width")
    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    @u_2("height")
    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }
}
