/*
 * Lets a horizontal drag on the tab strip change the image page. It returns false for every event,
 * so the strip still handles the touches itself.
 */
package app.brinora.detail.nav;

import android.view.MotionEvent;
import android.view.View;

public class TabSwipeListener implements View.OnTouchListener {
    public float downX;
    public final BrinoRaDetailsFragment fragment;

    public TabSwipeListener(BrinoRaDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                event.getY();
                return false;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                // For example, a drag from x 100 to x 40 gives downX > upX and moves the page
                // right. Equal values move nothing.
                if (downX < upX)
                    fragment.imagePager.arrowScroll(View.FOCUS_LEFT);
                if (downX > upX)
                    fragment.imagePager.arrowScroll(View.FOCUS_RIGHT);

        }
        return false;
    }
}
