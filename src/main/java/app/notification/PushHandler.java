/*
 * Callback that receives a push message's key-value data; MessageNotifier implements it.
 */
package app.notification;

import java.util.Map;

public interface PushHandler {
    void onMessageReceived(Map<String, String> data);
}
