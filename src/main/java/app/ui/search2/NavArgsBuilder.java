/*
 * Empty class; the navigation action constructors accept one but never read it.
 */
package app.ui.search2;

public class NavArgsBuilder {}
