/*
 * Body of an outgoing chat message: target conversation, content, a numeric type code and optional
 * image width and height under the JSON keys "width" and "height".
 */
package com.dalnetra.sneakers.repository.remote.chat.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SendMessageDto {
    public String conversationId;
    public String content;
    /**
     * Unlike ChatDto, the type here is a plain Integer code rather than MessageTypeDto.
     */
    public Integer type;
    @JsonProperty("width")
    public Integer imageWidth;
    @JsonProperty("height")
    public Integer imageHeight;

    @JsonProperty("width")
    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    @JsonProperty("height")
    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }
}
