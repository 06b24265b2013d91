/*
 * Empty type for the marker argument of the adapter and the item view.
 */
package app.quarovio.limitededitions;

public interface ListenerMarker {

}
