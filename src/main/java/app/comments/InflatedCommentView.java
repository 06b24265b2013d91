/*
 * Comment row that builds its own children. The constructor registers the view with its own
 * notifier. The first onFinishInflate call loads the layout and fires that notifier, and
 * onViewChanged then assigns the child fields through internalFindViewById. Before that call every
 * child field is null.
 */
package app.comments;

import android.content.Context;
import android.view.View;

import com.dalnetra.sneakers.R;


import ui.common.DateFormatter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates its own layout and binds its children through onViewChanged.
 */
public final class InflatedCommentView extends CommentItemView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public InflatedCommentView(Context context, CommentActions listener, int currentUserId) {
        super(context, listener, currentUserId);

        // make this view's binder current while registering for view callbacks
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dateFormatter = new DateFormatter(getContext(), null);
        // Restoring the previous notifier keeps later registrations from landing on this view's
        // binder.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes later calls skip inflation, so the layout's children are never added
        // twice.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.item_view_comment, this);
            this.binder.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.profileImage = viewFinder.internalFindViewById(R.id.profileImage);
        this.usernameLabel = viewFinder.internalFindViewById(R.id.usernameLabel);
        this.dateLabel = viewFinder.internalFindViewById(R.id.dateLabel);
        this.commentLabel = viewFinder.internalFindViewById(R.id.commentLabel);
        // Each of these ids must exist in item_view_comment; a missing one leaves its field null.
        this.optionsButton = viewFinder.internalFindViewById(R.id.options);
    }
}
