/*
 * Carries one chat message with its sender, time, conversation id, content, attachment URL, type
 * and optional image size. Besides Lombok's no-arg and all-args constructors, two shorter
 * constructors build outgoing messages.
 */
package com.dalnetra.sneakers.domain.conversation;

import com.dalnetra.sneakers.domain.chat.MessageCreator;
import com.dalnetra.sneakers.domain.chat.MessageType;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Message implements Serializable {
  /**
   * Neither short constructor sets creatorUser, creationTime, attachmentUrl or id, so these stay
   * null unless set through setters or the all-args constructor.
   */
  public MessageCreator creatorUser;
  public String creationTime;
  public String conversationId;
  public String content;
  public String attachmentUrl;
  public String id;
  public MessageType messageType;
  /**
   * Boxed Integer lets a text message leave width and height null; only the five-argument
   * constructor fills them.
   */
  public Integer imageWidth;
  public Integer imageHeight;

  // USE THIS CONSTRUCTOR TO SEND A TEXT MESSAGE
  public Message(String conversationId, String content, MessageType messageType) {
    this.conversationId = conversationId;
    this.content = content;
    this.messageType = messageType;
  }

  // USE THIS CONSTRUCTOR TO SEND AN IMAGE MESSAGE
  public Message(String conversationId, String content, MessageType messageType, Integer imageWidth, Integer imageHeight) {
    this.conversationId = conversationId;
    this.content = content;
    this.messageType = messageType;
    this.imageWidth = imageWidth;
    this.imageHeight = imageHeight;
  }
}
