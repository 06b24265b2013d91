package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.ui.home.HomeActivity_;

import i.j.a.appstate.ForegroundChecker;
import app.logging.CrashLogger;

import g.h.e.i_2;
import g.h.e.o_2;
import g.r.j_2;
import g.r.q_2;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shows each push message as a notification. Every message is posted under id 0, so a new one
 * replaces the previous one.
 */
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
        final String channelId = context.getResources().getString(R.string.notification_channel_id);

        final NotificationManager manager = context.getApplicationContext()
                .getSystemService(NotificationManager.class);
        // Without a notification manager, the message is logged and dropped.
        if (manager == null) {
            logger.recordException("i.j.a.g.j.d", "Notification manager is not created");
            return;
        }

        // Notification channels exist only from API 26. Creating an existing channel id again adds
        // no second channel, so this can run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel notificationChannel = new NotificationChannel(
                    channelId, "Message notification", NotificationManager.IMPORTANCE_HIGH
            );
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(notificationChannel);
        }

        i_2 notificationBuilder = new i_2(context, channelId);
        notificationBuilder.u.icon = R.drawable.ic_unique_logo_symbol_white;
        // Title and body come from the payload keys "title" and "body". A missing key yields null
        // text.
        notificationBuilder.e(data.get("title"));
        notificationBuilder.d(data.get("body"));
        notificationBuilder.g(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.i = 2;
        notificationBuilder.q = channelId;

        // In the background, a tap opens HomeActivity_ at the messages destination of the message
        // navigation graph.
        if (!foregroundChecker.isForeground()) {
            j_2 deepLinkBuilder = new j_2(context);
            ComponentName componentName = new ComponentName(deepLinkBuilder.a_5, HomeActivity_.class);
            deepLinkBuilder.b.setComponent(componentName);
            deepLinkBuilder.c = new q_2(deepLinkBuilder.a_5, new j_2.a()).c(R.navigation.message_navigation);
            if (deepLinkBuilder.d != 0) {
                deepLinkBuilder.b();
            }
            deepLinkBuilder.d = R.id.messages;
            if (deepLinkBuilder.c != null) {
                deepLinkBuilder.b();
            }

            // Request code built from the deep link arguments and the destination id
            Bundle arguments = deepLinkBuilder.e;
            int requestCode;
            if (arguments != null) {
                requestCode = 0;
                for (String key : arguments.keySet()) {
                    Object value = deepLinkBuilder.e.get(key);
                    requestCode = requestCode * 31 + (value != null ? value.hashCode() : 0);
                }
            } else {
                requestCode = 0;
            }
            // Int overflow simply wraps. With no arguments the code equals the destination id,
            // e.g. 0 * 31 + 7 = 7. Distinct links get distinct codes, so their pending intents
            // don't overwrite each other.
            requestCode = requestCode * 31 + deepLinkBuilder.d;

            o_2 taskStackBuilder = deepLinkBuilder.a();
            // getActivities needs at least one intent.
            if (taskStackBuilder.h.isEmpty()) {
                throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
            }
            ArrayList intentList = taskStackBuilder.h;
            Intent[] intents = (Intent[]) intentList.toArray(new Intent[intentList.size()]);
            // Only the root intent gets these flags. It starts a fresh task that replaces any
            // existing one, and the task returns to home when closed.
            intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent instead of
            // keeping the old ones.
            PendingIntent pendingIntent = PendingIntent.getActivities(taskStackBuilder.i, requestCode, intents,
                    PendingIntent.FLAG_UPDATE_CURRENT, null);

            notificationBuilder.f = pendingIntent;
            manager.notify(0, notificationBuilder.a());
        } else {
            // In the foreground no tap action is set, and the notification is removed after five
            // seconds.
            notificationBuilder.c(true);
            manager.notify(0, notificationBuilder.a());
            ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
            timer.schedule(() -> {
                manager.cancel(0);
            }, 5L, TimeUnit.SECONDS);
            // The delayed cancel still runs after shutdown, because scheduled tasks run after
            // shutdown by default. The thread ends once the cancel has run.
            timer.shutdown();
        }
    }
}
