/*
 * Declares an interface with no methods, so implementing it needs nothing.
 */
package app.command;

public interface CommandListener {
}
