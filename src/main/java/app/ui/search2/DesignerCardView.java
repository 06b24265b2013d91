/*
 * Card subclass that inflates the designer row layout into itself and binds its three child views.
 * onFinishInflate inflates the layout and notifies viewBinder. viewBinder then calls
 * onViewChanged, which looks the views up by id.
 */
package app.ui.search2;

import android.content.Context;
import android.view.View;

import com.dalnetra.sneakers.R;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;


public final class DesignerCardView extends DesignerCard implements HasViews, OnViewChangedListener {

    public boolean inflated = false;

    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public DesignerCardView(Context context, DesignerClickListener listener) {
        super(context, listener);
        // register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // Restoring the previous notifier matters because registration goes to whichever notifier
        // is current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes repeated calls inflate and bind the layout only once.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_view_designer_result, this);
            viewBinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews target) {
        avatarImage = target.internalFindViewById(R.id.designerImage);
        usernameText = target.internalFindViewById(R.id.designerUsername);
        nameText = target.internalFindViewById(R.id.designerName);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException where the result is
        // assigned.
        return (T) findViewById(id);
    }
}
