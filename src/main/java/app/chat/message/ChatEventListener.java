package app.chat.message;

/**
 * This interface is implemented by classes wishing to receive events from the chat view.
 */
public interface ChatEventListener extends ChatRefreshListener
{


}
