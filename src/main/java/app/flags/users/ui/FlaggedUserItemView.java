/*
 * Inflates the flagged-user row layout into itself and stores its child views in the fields
 * inherited from FlaggedUserView. The constructor registers the view on its own notifier. The
 * first onFinishInflate inflates the layout and fires that notifier, which calls onViewChanged to
 * look up each child by ID. FlaggedUsersAdapter calls onFinishInflate directly after construction,
 * so the fields are filled before the first bind.
 */
package app.flags.users.ui;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;

public final class FlaggedUserItemView extends FlaggedUserView implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated and bound only once, even if onFinishInflate runs again.
     */
    public boolean inflated = false;

    public FlaggedUserItemView(Context context, FlaggedUserActions presenter) {
        super(context, presenter);
        // Register this view with its own notifier, then restore the previous one.
        OnViewChangedNotifier parentBinder = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(parentBinder);
    }

    /**
     * Field initializers run before the constructor body, so binder already exists when the
     * constructor installs it, even though it is declared later.
     */
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) findViewById(viewId);
    }


    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Attaching the layout to this view lets internalFindViewById find its children with a
            // plain findViewById.
            inflate(getContext(), R.layout.item_view_flagged_user, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews views) {
        // Each ID must exist in item_view_flagged_user. A missing ID leaves its field null, and
        // binding in the adapter would then fail on it.
        this.profileImage = ((SimpleDraweeView) views.internalFindViewById(R.id.profileImage));
        this.username = ((TextView) views.internalFindViewById(R.id.username));
        this.flagsNumber = ((TextView) views.internalFindViewById(R.id.flagsNumber));
        this.flaggedContentNumber = ((TextView) views.internalFindViewById(R.id.flagContentNumber));
        this.bannedLabel = ((TextView) views.internalFindViewById(R.id.bannedLabel));
    }
}
