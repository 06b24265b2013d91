/*
 * Inflates the flag-with-user-info layout into itself and wires its child views into the fields it
 * inherits. The constructor registers the view as a listener on its own notifier. The first
 * onFinishInflate then inflates the layout and fires that notifier, which calls onViewChanged, and
 * onViewChanged looks up each child through internalFindViewById. Until that first onFinishInflate
 * has run, every view field is null and bind cannot be used.
 */
package app.flags.monitor.ui;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.flag.ui.FlagClickListener;
import ui.common.DateFormatter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;

public final class FlagWithUserInfoItemView extends FlagItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second call to onFinishInflate, which would otherwise inflate the layout
     * again and add a duplicate set of children.
     */
    public boolean inflated = false;

    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public FlagWithUserInfoItemView(Context context, FlagClickListener listener) {
        super(context, listener);
        // Register this view with its own notifier, then restore the previous one.
        OnViewChangedNotifier parentBinder = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The date formatter is built here with this view's context, so it exists before any bind.
        this.dateFormatter = new DateFormatter(this.getContext(), null);
        OnViewChangedNotifier.replaceNotifier(parentBinder);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflating with this view as the root attaches the layout's views as its children,
            // which is what lets findViewById in internalFindViewById reach them.
            inflate(getContext(), R.layout.item_view_flag_with_user_info, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews views) {
        // Each ID must exist in item_view_flag_with_user_info. A missing ID leaves its field null,
        // and a later bind would fail on it.
        this.reasonText = ((TextView) views.internalFindViewById(R.id.flagReason));
        this.dateText = ((TextView) views.internalFindViewById(R.id.dateTextView));
        this.flaggedByText = ((TextView) views.internalFindViewById(R.id.flaggedBy));
        this.contentTypeText = ((TextView) views.internalFindViewById(R.id.flaggedContent));
        this.profileImage = ((SimpleDraweeView) views.internalFindViewById(R.id.profileImage));
        this.username = ((TextView) views.internalFindViewById(R.id.usernameTextView));
        this.multipleReasons = ((TextView) views.internalFindViewById(R.id.multipleFlagReasons));
    }
}
