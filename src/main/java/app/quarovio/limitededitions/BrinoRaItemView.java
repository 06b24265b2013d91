package app.quarovio.limitededitions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;

import s.a.a.b.c;

import ui.common.ValueHolder;

/**
 * Item view for one limited edition. Its layout is inflated into the view itself on the first
 * onFinishInflate, and child views are found through m.
 */
public final class BrinoRaItemView extends BrinoRaViewHolder implements s.a.a.b.a, s.a.a.b.b {

    public boolean bound = false;
    public final c binder = new c();

    public BrinoRaItemView(Context context, OnBrinoRaClickListener listener, ListenerMarker listenerMarker) {
        super(context, listener, listenerMarker);
        // register this view with its own notifier, then restore the previous one
        c tempBinder = c.b;
        c.b = binder;
        c.b(this);
        Context viewContext = getContext();
        imageHelper = new ValueHolder(viewContext, null);
        c.b = tempBinder;
    }

    @Override
    public <T extends View> T m(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The bound flag keeps a repeated onFinishInflate from inflating the layout a second time.
        if (!bound) {
            bound = true;
            ViewGroup.inflate(getContext(), R.layout.item_view_limited_edition, this);
            // This has to come after the inflate call, because m searches this view's children,
            // which exist only from then on.
            binder.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void z(s.a.a.b.a finder) {
        // Each id has to exist in item_view_limited_edition, otherwise findViewById leaves the
        // field null.
        thumbnailImage = (SimpleDraweeView) finder.m(R.id.brinoRaThumbnail);
        detailsOverlay = (ConstraintLayout) finder.m(R.id.overlayLayout);
        menuButton = (ImageView) finder.m(R.id.delete);
    }
}
