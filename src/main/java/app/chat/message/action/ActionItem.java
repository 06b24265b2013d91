/*
 * Pairs a display title with an ActionItemType. Lombok @Data generates the accessors, equals and
 * hashCode, and toString is written by hand.
 */
package app.chat.message.action;

import lombok.Data;

@Data
public class ActionItem {
  public String title;
  public ActionItemType type;

  public ActionItem(String title, ActionItemType type) {
    this.title = title;
    this.type = type;
  }

  @Override
  public String toString() {
    return "ActionItemView(title=" + title + ", type=" + type + ")";
  }
}
