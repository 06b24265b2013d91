/*
 * Class with no members; CrashLoggerProvider keeps an instance of it.
 */
package app.logging;

public class LoggerModule {
}
