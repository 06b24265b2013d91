/*
 * Turns a push data payload into a system notification. It first ensures the channel exists on
 * Android O and later, then builds the notification from the "title" and "body" entries and
 * branches on whether the app is in the foreground. In the background, tapping the notification
 * opens the messages screen through a deep link. In the foreground, the notification auto-cancels
 * and is removed after five seconds. Every post uses id 0, so a new message replaces the previous
 * notification.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.ui.home.HomeActivity_;

import i.j.a.appstate.ForegroundChecker;
import app.logging.CrashLogger;

import androidx.core.app.NotificationCompat;
import androidx.navigation.NavDeepLinkBuilder;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MessageNotifier implements PushHandler {

    public final Context context;
    public final CrashLogger logger;
    public final ForegroundChecker foregroundChecker;

    public MessageNotifier(Context context, CrashLogger crashLogger, ForegroundChecker foregroundChecker) {
        this.context = context;
        this.logger = crashLogger;
        this.foregroundChecker = foregroundChecker;
    }

    @Override
    public void onMessageReceived(Map<String, String> data) {
        // The same channel id is used both to create the channel and in the builder; on O and
        // later they must match for the notification to appear.
        final String channelId = context.getResources().getString(R.string.notification_channel_id);

        final NotificationManager manager = context.getApplicationContext()
                .getSystemService(NotificationManager.class);
        // Without a manager, the problem is logged and nothing is posted.
        if (manager == null) {
            logger.recordException("i.j.a.g.j.d", "Notification manager is not created");
            return;
        }

        // Channels exist only from API 26. Creating one that already exists does not recreate it,
        // so calling this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel notificationChannel = new NotificationChannel(
                    channelId, "Message notification", NotificationManager.IMPORTANCE_HIGH
            );
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setSmallIcon(R.drawable.ic_unique_logo_symbol_white);
        // A missing "title" or "body" key yields null text, because Map.get returns null.
        notificationBuilder.setContentTitle(data.get("title"));
        notificationBuilder.setContentText(data.get("body"));
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // Priority decides how the notification is shown before O; from O the channel importance
        // applies instead.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setChannelId(channelId);

        if (!foregroundChecker.isForeground()) {
            // Builds a PendingIntent that starts HomeActivity_ and navigates the
            // message_navigation graph to the messages destination.
            PendingIntent pendingIntent = new NavDeepLinkBuilder(context)
                    .setComponentName(HomeActivity_.class)
                    .setGraph(R.navigation.message_navigation)
                    .setDestination(R.id.messages)
                    .createPendingIntent();

            notificationBuilder.setContentIntent(pendingIntent);
            manager.notify(0, notificationBuilder.build());
        } else {
            notificationBuilder.setAutoCancel(true);
            manager.notify(0, notificationBuilder.build());
            // Each foreground message gets its own single-thread scheduler. Calling shutdown right
            // after schedule still lets the delayed cancel run, and then the thread ends.
            // cancel(0) removes whatever notification holds id 0 at that moment.
            ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
            timer.schedule(() -> {
                manager.cancel(0);
            }, 5L, TimeUnit.SECONDS);
            timer.shutdown();
        }
    }
}
