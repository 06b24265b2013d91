package app.quarovio.limitededitions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;


import ui.common.ValueHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Item view for one limited edition. Its layout is inflated into the view itself on the first
 * onFinishInflate, and child views are found through internalFindViewById.
 */
public final class BrinoRaItemView extends BrinoRaViewHolder implements HasViews, OnViewChangedListener {

    public boolean bound = false;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public BrinoRaItemView(Context context, OnBrinoRaClickListener listener, ListenerMarker listenerMarker) {
        super(context, listener, listenerMarker);
        // register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier tempBinder = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Context viewContext = getContext();
        imageHelper = new ValueHolder(viewContext, null);
        OnViewChangedNotifier.replaceNotifier(tempBinder);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The bound flag keeps a repeated onFinishInflate from inflating the layout a second time.
        if (!bound) {
            bound = true;
            ViewGroup.inflate(getContext(), R.layout.item_view_limited_edition, this);
            // This has to come after the inflate call, because internalFindViewById searches this view's children,
            // which exist only from then on.
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each id has to exist in item_view_limited_edition, otherwise findViewById leaves the
        // field null.
        thumbnailImage = (SimpleDraweeView) finder.internalFindViewById(R.id.brinoRaThumbnail);
        detailsOverlay = (ConstraintLayout) finder.internalFindViewById(R.id.overlayLayout);
        deleteButton = (ImageView) finder.internalFindViewById(R.id.delete);
    }
}
