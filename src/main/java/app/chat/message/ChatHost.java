package app.chat.message;

/**
 * Host of the chat view that is handed to the chat message views.
 */
public interface ChatHost
{
}
