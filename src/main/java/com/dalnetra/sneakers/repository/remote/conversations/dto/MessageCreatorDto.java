/*
 * Author of a message: a display name, an image string and a numeric id.
 */
package com.dalnetra.sneakers.repository.remote.conversations.dto;

import lombok.Data;

@Data
public class MessageCreatorDto {
    public String name;
    public String image;
    public int id;
}
