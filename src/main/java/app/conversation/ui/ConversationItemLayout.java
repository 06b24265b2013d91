/*
 * Builds the conversation row in code and binds its child views through the AndroidAnnotations
 * notifier. The constructor registers the row with its own notifier. onFinishInflate then inflates
 * the row layout once and notifies that notifier, which calls onViewChanged to look up the child
 * views into the inherited fields.
 */
package app.conversation.ui;

import android.content.Context;
import android.view.View;

import com.dalnetra.sneakers.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ui.common.DateFormatter;

public final class ConversationItemLayout extends ConversationItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the child layout a second time if onFinishInflate runs again.
     */
    public boolean inflated = false;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    public ConversationItemLayout(Context context, ConversationClickListener conversationClickListener) {
        super(context, conversationClickListener);

        // registers this view with its own notifier while the previous one is swapped out
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // onBindViewHolder formats dates with this object, so it must exist before the first bind.
        this.dateFormatter = new DateFormatter(getContext(), null);
        // Restores the previously current notifier, so views built afterwards do not register with
        // this row's binder.
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_view_conversation, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews viewBinder) {

        // Start of fields bindings
        avatarImage = viewBinder.internalFindViewById(R.id.profileImage);
        projectNameText = viewBinder.internalFindViewById(R.id.projectNameTextView);
        usernameText = viewBinder.internalFindViewById(R.id.usernameTextView);
        lastMessageText = viewBinder.internalFindViewById(R.id.lastMessageTextView);
        lastMessageDateText = viewBinder.internalFindViewById(R.id.dateTextView);
        optionsButton = viewBinder.internalFindViewById(R.id.options);
        // End of fields binding
    }

}
