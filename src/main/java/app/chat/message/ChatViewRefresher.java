/*
 * Single-method callback interface whose refresh takes no arguments and returns nothing.
 */
package app.chat.message;

public interface ChatViewRefresher {

  void refresh();

}
