// Stand-in for FrescoImageViewer (com.github.stfalcon:frescoimageviewer), which the package registry does not
// serve here. It has only the members the app calls: a full-screen dialog that shows the first image of the data
// set with Fresco, the overlay view on top, and a tap on the image that dismisses it when swipe-to-dismiss is on.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ImageViewer {

    private final Dialog dialog;

    protected ImageViewer(Builder<?> builder) {
        FrameLayout root = new FrameLayout(builder.context);
        root.setBackgroundColor(builder.backgroundColor);
        SimpleDraweeView image = new SimpleDraweeView(builder.context);
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        if (!builder.dataSet.isEmpty()) {
            image.setImageURI(String.valueOf(builder.dataSet.get(0)));
        }
        if (builder.swipeToDismissAllowed) {
            image.setOnClickListener(v -> onDismiss());
        }
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.overlayView != null) {
            root.addView(builder.overlayView);
        }
        dialog = new Dialog(builder.context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
    }

    /** Shows the viewer. */
    public void show() {
        dialog.show();
    }

    /** Closes the viewer. */
    public void onDismiss() {
        dialog.dismiss();
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> dataSet;
        private int backgroundColor = Color.BLACK;
        private View overlayView;
        private boolean swipeToDismissAllowed = true;

        public Builder(Context context, List<T> dataSet) {
            this.context = context;
            this.dataSet = dataSet;
        }

        public Builder<T> setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder<T> setOverlayView(View view) {
            this.overlayView = view;
            return this;
        }

        /** Zooming is not offered by this stand-in; the flag is accepted and ignored. */
        public Builder<T> allowZooming(boolean value) {
            return this;
        }

        public Builder<T> allowSwipeToDismiss(boolean value) {
            this.swipeToDismissAllowed = value;
            return this;
        }

        public ImageViewer build() {
            return new ImageViewer(this);
        }

        public ImageViewer show() {
            ImageViewer viewer = build();
            if (!dataSet.isEmpty()) {
                viewer.show();
            }
            return viewer;
        }
    }
}
