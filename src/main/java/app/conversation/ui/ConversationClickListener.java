/*
 * Marker interface for receivers of conversation row events; it declares no methods.
 */
package app.conversation.ui;

public interface ConversationClickListener {
}
