/*
 * Turns a horizontal swipe on the tab strip into a one-page move of the owner's image pager. The x
 * position is recorded on touch-down and compared on touch-up.
 */
package app.brinora.ui;

import android.view.MotionEvent;
import android.view.View;

public class TabSwipeListener implements View.OnTouchListener {
    public float downX;
    public final BrinoRaView owner;

    public TabSwipeListener(BrinoRaView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float upX = event.getX();
                // For example, down at x 100 and up at x 300 moves the pager left. Equal positions
                // move nothing.
                if (downX < upX) {
                    owner.imagePager.arrowScroll(View.FOCUS_LEFT);
                }
                if (downX > upX) {
                    owner.imagePager.arrowScroll(View.FOCUS_RIGHT);
                }
                break;
            }
        }
        // Returning false leaves the event to the tab layout's own handling.
        return false;
    }
}
