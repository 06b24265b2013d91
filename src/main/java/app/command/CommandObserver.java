/*
 * Declares an interface with no methods; any class can implement it.
 */
package app.command;

public interface CommandObserver {
}
