package app.comments;

import android.content.Context;
import android.view.View;

import com.dalnetra.sneakers.R;

import s.a.a.b.c;

import ui.common.DateFormatter;

/**
 * Inflates its own layout and binds its children through z.
 */
public final class InflatedCommentView extends CommentItemView implements s.a.a.b.a, s.a.a.b.b {
    public boolean inflated = false;
    public final c binder = new c();

    public InflatedCommentView(Context context, CommentActions listener, int currentUserId) {
        super(context, listener, currentUserId);

        // make this view's binder current while registering for view callbacks
        c previous = c.b;
        c.b = binder;
        c.b(this);
        Context context1 = getContext();
        dateFormatter = new DateFormatter(context1, null);
        // Restoring the previous binder keeps whatever was current before this constructor ran.
        c.b = previous;
    }

    @Override
    public <T extends View> T m(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout being added to this view a second time if onFinishInflate runs
        // again.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.item_view_comment, this);
            this.binder.a(this);
        }

        super.onFinishInflate();
    }

    @Override
    public void z(s.a.a.b.a viewFinder) {
        this.profileImage = viewFinder.m(R.id.profileImage);
        this.usernameLabel = viewFinder.m(R.id.usernameLabel);
        this.dateLabel = viewFinder.m(R.id.dateLabel);
        this.commentLabel = viewFinder.m(R.id.commentLabel);
        this.optionsButton = viewFinder.m(R.id.options);
    }
}
