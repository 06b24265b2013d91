/*
 * Serializable user summary embedded in a Conversation; id is a primitive int, so it reads 0 when
 * never set.
 */
package com.dalnetra.sneakers.domain.conversation;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserConversationInfo implements Serializable {
  public String name;
  public String username;
  public String image;
  public int id;
}
