package app.conversation.ui;

import android.content.Context;
import android.view.View;

import com.dalnetra.sneakers.R;

import s.a.a.b.a;
import s.a.a.b.b;
import s.a.a.b.c;

import ui.common.DateFormatter;

public final class ConversationItemLayout extends ConversationItemView implements a, b {

    /**
     * Guards against inflating twice, since the adapter calls onFinishInflate directly.
     */
    public boolean inflated = false;

    @Override
    public <T extends View> T m(int id) {
        return findViewById(id);
    }

    public final c binder = new c();
    public ConversationItemLayout(Context context, ConversationClickListener conversationClickListener) {
        super(context, conversationClickListener);

        // registers this view with its own notifier while the previous one is swapped out
        c old = c.b;
        c.b = binder;
        c.b(this);
        Context context2 = getContext();
        this.dateFormatter = new DateFormatter(context2, null);
        // Puts back the earlier static value so views built later do not see this view's binder.
        c.b = old;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_view_conversation, this);
            // Child lookups only work once the layout has been inflated into this view.
            binder.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void z(a viewBinder) {

        // Start of fields bindings
        avatarImage = viewBinder.m(R.id.profileImage);
        projectNameText = viewBinder.m(R.id.projectNameTextView);
        usernameText = viewBinder.m(R.id.usernameTextView);
        lastMessageText = viewBinder.m(R.id.lastMessageTextView);
        lastMessageDateText = viewBinder.m(R.id.dateTextView);
        optionsButton = viewBinder.m(R.id.options);
        // End of fields binding
    }

}
