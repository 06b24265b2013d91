/*
 * Type of the presenter passed to flagged user rows. It declares no methods.
 */
package app.flags.users.ui;

public interface FlaggedUserActions {

}
