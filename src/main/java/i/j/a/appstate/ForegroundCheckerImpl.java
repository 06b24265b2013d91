/*
 * Answers foreground queries by asking the system ActivityManager about running processes, and
 * sends a broadcast through the same stored Context.
 */
package i.j.a.appstate;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.List;

public class ForegroundCheckerImpl implements ForegroundChecker {

    public final Context context;

    public ForegroundCheckerImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForeground() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When no ActivityManager service is available, the app is reported as not in foreground
        // instead of failing.
        if (activityManager == null) {
            return false;
        }
        // Only the first running process is checked.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
        // An empty list yields false; hasNext() is checked first so next() is never called on an
        // empty iterator, which would throw.
        return iterator.hasNext() && iterator.next().importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    @Override
    public void sendTermsUpdate() {
        // Receivers get this broadcast only if they register for this exact action string.
        Intent broadcastIntent = new Intent("Update T&C and PP");
        context.sendBroadcast(broadcastIntent);
    }
}
