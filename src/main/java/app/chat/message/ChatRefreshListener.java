package app.chat.message;

/**
 * This interface is used to notify the container of the chat that the chat should be refreshed.
 */
public interface ChatRefreshListener
{

    /**
     * This method is called to signal that the chat should be refreshed.
     */
    void refreshMessages();
}
