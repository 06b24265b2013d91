package app.scene.region;

import android.content.Context;
import android.view.View;

import com.dalnetra.sneakers.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Region list item which inflates its layout and binds its child views
 */
public final class RegionItemLayout extends RegionItemView implements HasViews, OnViewChangedListener {

    public boolean inflated = false;
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    /**
     * Create the item view and register it for view binding
     *
     * @param context Android context
     */
    public RegionItemLayout(Context context) {
        super(context);
        // The current notifier is swapped to this view's binder only for the registration call and
        // restored afterwards.
        OnViewChangedNotifier currentBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(currentBinder);
    }

    @Override
    public void onFinishInflate() {
        // This guard keeps inflation and binding to a single run, because RegionAdapter calls
        // onFinishInflate directly.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_texture, this);
            viewBinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // nameView and highlightView stay null until this runs after inflating item_texture.
        this.nameView = finder.internalFindViewById(R.id.shoePartNameTextView);
        this.highlightView = finder.internalFindViewById(R.id.highlighterImageView);
    }
}
