/*
 * A message sender's name, image and id, serializable through Java serialization.
 */
package com.dalnetra.sneakers.domain.chat;

import java.io.Serializable;

import lombok.Data;

@Data
public class MessageCreator implements Serializable {
    public String name;
    public String image;
    public int id;
}
