/*
 * Serializable data holder for one conversation: project, user, sneaker, state, last message,
 * context type and brinoRa fields. Lombok's @Data adds accessors, equals and hashCode, and the two
 * methods only null-check fields.
 */
package com.dalnetra.sneakers.domain.conversation;

import com.dalnetra.sneakers.domain.enums.ContextType;
import com.dalnetra.sneakers.domain.state.State;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Conversation implements Serializable {
  public String projectId;
  public UserConversationInfo user;
  public SneakerConversation sneaker;
  public State conversationState;
  public Message lastMessage;
  public String id;
  public ContextType contextType;

  public String brinoRaId;
  public String brinoRaName;

  /**
   * Only brinoRaId decides this. A set id with a null brinoRaName still counts as
   * limited edition.
   */
  public boolean isBrinoRa() {
    return brinoRaId != null;
  }

  public boolean hasLastMessage() { return lastMessage != null; }
}
