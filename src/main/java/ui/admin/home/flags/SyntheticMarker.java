/*
 * Empty type taken as the last constructor parameter by both direction classes.
 */
package ui.admin.home.flags;

public class SyntheticMarker {
}
