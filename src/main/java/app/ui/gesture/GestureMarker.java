/*
 * Empty interface with no methods, usable only as a type tag.
 */
package app.ui.gesture;

public interface GestureMarker {
}
