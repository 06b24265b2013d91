/*
 * Menu action kinds; ActionAdapter draws LABEL as a disabled entry and all others as enabled.
 */
package app.chat.message.action;

public enum ActionItemType {

  LABEL,
  DOWNLOAD_SPECS,
  COMPLETE_NEGOTIATION,
  BLOCK_NEGOTIATION

}
