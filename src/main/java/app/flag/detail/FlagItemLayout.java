package app.flag.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetra.sneakers.R;

import app.flag.ui.FlagClickListener;
import ui.common.DateFormatter;

/**
 * Flag row whose text views come from item_view_flag, inflated into this view itself.
 */
public final class FlagItemLayout extends UserFlagItemView implements s.a.a.b.a, s.a.a.b.b {

    public boolean inflated = false;
    public final s.a.a.b.c viewBinder;

    public FlagItemLayout(final Context context, final FlagClickListener flagClickListener) {
        super(context, flagClickListener);
        this.viewBinder = new s.a.a.b.c();
        // The swap is undone at the end, so dateFormatter is created while this view's binder is
        // current.
        final s.a.a.b.c previousViewBinder = s.a.a.b.c.b;
        s.a.a.b.c.b = this.viewBinder;
        s.a.a.b.c.b(this);
        this.dateFormatter = new DateFormatter(this.getContext(), null);
        s.a.a.b.c.b = previousViewBinder;
    }

    @Override
    public <T extends View> T m(final int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guard keeps item_view_flag from being inflated twice; views are bound only after
        // inflation so the lookups find them.
        if (!this.inflated) {
            this.inflated = true;
            ViewGroup.inflate(this.getContext(), R.layout.item_view_flag, this);
            this.viewBinder.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void z(final s.a.a.b.a finder) {
        this.reasonText = finder.m(R.id.flagReason);
        this.dateText = finder.m(R.id.dateTextView);
        this.flaggedByText = finder.m(R.id.flaggedBy);
        this.contentTypeText = finder.m(R.id.flaggedContent);
    }
}
