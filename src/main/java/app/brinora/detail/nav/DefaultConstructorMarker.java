/*
 * Empty marker type; the navigation action constructors take it and ignore it.
 */
package app.brinora.detail.nav;

public class DefaultConstructorMarker {
}
