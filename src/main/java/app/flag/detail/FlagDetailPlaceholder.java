/*
 * Empty class with no members, used as a parameter type by the FlagInfoNavAction constructor.
 */
package app.flag.detail;

public class FlagDetailPlaceholder {}
