/*
 * Callback that a DoubleTapListener invokes once for each detected double tap.
 */
package app.ui.gesture;

public interface DoubleTapHandler {
    void onDoubleTapped();
}
