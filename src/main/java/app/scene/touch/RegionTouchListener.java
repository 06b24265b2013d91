/*
 * Forwards every touch on a view to a ModelTouchController and returns true, consuming the event
 * so the rest of the gesture is delivered too.
 */
package app.scene.touch;

import android.view.MotionEvent;
import android.view.View;

public final class RegionTouchListener implements View.OnTouchListener {
    public final ModelTouchController renderer;

    public RegionTouchListener(ModelTouchController renderer) {
        this.renderer = renderer;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        renderer.onTouch(v, event);
        return true;
    }
}
