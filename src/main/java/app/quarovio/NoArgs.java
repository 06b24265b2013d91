/*
 * Empty type taken as the ignored second constructor argument of both Directions classes.
 */
package app.quarovio;

public class NoArgs {
}
