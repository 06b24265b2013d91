/*
 * Builds one review row. The constructor registers the view as a listener on its own
 * OnViewChangedNotifier. The first onFinishInflate inflates item_view_review into the view and
 * fires that notifier, so onViewChanged looks up the child views and stores them in the fields
 * that ReviewItemView declares. The fields stay null until onFinishInflate has run, and
 * ReviewAdapter calls it right after construction.
 */
package app.designer.review;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InjectedReviewItemView extends ReviewItemView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate, so later calls skip inflation and notification and only
     * call super.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public InjectedReviewItemView(final Context context, final ReviewActions listener) {
        super(context, listener);

        // The current notifier is saved and put back after the registration, so construction
        // leaves it as it found it.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(final int resourceId) {
        return findViewById(resourceId);
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        // finder is this view, so each lookup searches the children just inflated; an id not
        // present in the layout leaves its field null.
        avatar = (SimpleDraweeView) finder.internalFindViewById(R.id.profileImage);
        projectNameView = (TextView) finder.internalFindViewById(R.id.projectName);
        usernameView = (TextView) finder.internalFindViewById(R.id.username);
        ratingBar = (RatingBar) finder.internalFindViewById(R.id.rating);
        commentView = (TextView) finder.internalFindViewById(R.id.comment);
        optionsButton = (ImageView) finder.internalFindViewById(R.id.options);
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            inflate(getContext(), R.layout.item_view_review, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
