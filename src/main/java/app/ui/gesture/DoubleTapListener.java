/*
 * Forwards each double tap that a GestureDetector recognises to the stored handler.
 */
package app.ui.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    public final DoubleTapHandler handler;

    public DoubleTapListener( DoubleTapHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        handler.onDoubleTapped();
        return true;
    }
}
