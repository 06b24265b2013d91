/*
 * A flag row view that inflates its own layout and binds its child views. The constructor briefly
 * installs this view's notifier so the listener registration lands on it, and sets the date
 * formatter; it then puts the previous notifier back. In onFinishInflate the item_view_flag layout
 * is inflated into this view once. The notifier then calls onViewChanged, which looks up the
 * reason, date, flagged-by and content-type text views through internalFindViewById and stores
 * them in the inherited fields.
 */
package app.flag.detail;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetra.sneakers.R;

import app.flag.ui.FlagClickListener;
import ui.common.DateFormatter;

public final class FlagItemLayout extends UserFlagItemView implements HasViews, OnViewChangedListener {

    public boolean inflated = false;
    public final OnViewChangedNotifier viewBinder;

    public FlagItemLayout(final Context context, final FlagClickListener flagClickListener) {
        super(context, flagClickListener);
        this.viewBinder = new OnViewChangedNotifier();
        // replaceNotifier returns the notifier that was current, so it can be restored after
        // registration.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.dateFormatter = new DateFormatter(this.getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps a repeated onFinishInflate from inflating a second copy of the children.
        if (!this.inflated) {
            this.inflated = true;
            ViewGroup.inflate(this.getContext(), R.layout.item_view_flag, this);
            // Runs onViewChanged, which needs the layout inflated just above.
            this.viewBinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.reasonText = finder.internalFindViewById(R.id.flagReason);
        this.dateText = finder.internalFindViewById(R.id.dateTextView);
        this.flaggedByText = finder.internalFindViewById(R.id.flaggedBy);
        this.contentTypeText = finder.internalFindViewById(R.id.flaggedContent);
    }
}
