package app.chat.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnetra.sneakers.R;

/**
 * This view is an overlay that is displayed over an image shown in the image viewer. On tapping
 * its cancel button, the listener is informed so that the image viewer can be closed.
 */
public class ImageOverlayView extends ConstraintLayout
{

    /**
     * Public and reassignable; the click lambda reads this field when tapped, so a later
     * assignment takes effect.
     */
    public ChatViewRefresher listener;

    /**
     * Creates a new instance of this view.
     *
     * @param context
     *         The context in which this view is created.
     * @param listener
     *         Listener that will be informed when the cancel button of this view is tapped.
     */
    public ImageOverlayView(Context context, ChatViewRefresher listener)
    {
        super(context);
        this.listener = listener;
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Passing this as root attaches the inflated children to this view, which is why the
        // cancel view is found through the returned view.
        View v = inflate(getContext(), R.layout.view_image_overlay, this);
        View image = v.findViewById(R.id.cancelImageView);
        image.setOnClickListener(v1 -> this.listener.refresh());
    }
}
