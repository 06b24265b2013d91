/*
 * Base for one image page: it holds the image view, the image and the double-tap handler, and
 * onImageTouched passes touch events to a GestureDetector.
 */
package app.brinora.detail.nav;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRaImage;

import app.ui.base.BaseFragment;
import app.ui.gesture.DoubleTapHandler;

public class BrinoRaImageBaseFragment extends BaseFragment {

    public SimpleDraweeView imageView;

    public BrinoRaImage image;

    public DoubleTapHandler swipeListener;

    /**
     * Returns whether the detector used the event.
     */
    public static boolean onImageTouched(GestureDetector detector, View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
