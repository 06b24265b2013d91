package app.flags.monitor.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.flag.ui.FlagClickListener;
import ui.common.DateFormatter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;

public final class FlagWithUserInfoItemView extends FlagItemView implements s.a.a.b.a, s.a.a.b.b {

    public boolean inflated = false;

    /**
     * Set before the constructor body runs, so the binder swap below sees a non-null value.
     */
    public final s.a.a.b.c binder = new s.a.a.b.c();

    public FlagWithUserInfoItemView(Context context, FlagClickListener listener) {
        super(context, listener);
        // Register this view with its own notifier, then restore the previous one.
        s.a.a.b.c parentBinder = s.a.a.b.c.b;
        s.a.a.b.c.b = binder;
        s.a.a.b.c.b(this);
        // Created in the constructor, so it exists before onFinishInflate binds the child views.
        this.dateFormatter = new DateFormatter(this.getContext(), null);
        s.a.a.b.c.b = parentBinder;
    }

    @Override
    public <T extends View> T m(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void onFinishInflate() {
        // Inflate only once, even if onFinishInflate is called again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_view_flag_with_user_info, this);
            binder.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void z(s.a.a.b.a views) {
        // This fills fields from FlagItemView and its base. Some ids differ from the field names,
        // e.g. usernameTextView feeds username and flagReason feeds reasonText.
        this.reasonText = ((TextView) views.m(R.id.flagReason));
        this.dateTextView = ((TextView) views.m(R.id.dateTextView));
        this.flaggedBy = ((TextView) views.m(R.id.flaggedBy));
        this.flaggedContent = ((TextView) views.m(R.id.flaggedContent));
        this.profileImage = ((SimpleDraweeView) views.m(R.id.profileImage));
        this.username = ((TextView) views.m(R.id.usernameTextView));
        this.multipleReasons = ((TextView) views.m(R.id.multipleFlagReasons));
    }
}
