/*
 * Declares crash reporting: recording an error from a message, and logging breadcrumb text.
 */
package app.logging;

public interface CrashLogger {
    void recordException(String number, String message);

    void logBreadcrumb(String number, String message);
}
