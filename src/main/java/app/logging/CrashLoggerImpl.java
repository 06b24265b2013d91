/*
 * Sends crash reports to Firebase Crashlytics: recordException records a new Exception carrying
 * the message, and logBreadcrumb appends the message to the Crashlytics log.
 */
package app.logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashLoggerImpl implements CrashLogger {

    @Override
    public void recordException(String number, String message) {
        // Because the Exception is built here, its stack trace shows this method rather than the
        // place where the failure happened.
        Exception exception = new Exception(message);
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    @Override
    public void logBreadcrumb(String number, String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }
}
