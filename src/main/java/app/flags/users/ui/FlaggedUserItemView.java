package app.flags.users.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;

public final class FlaggedUserItemView extends FlaggedUserView implements s.a.a.b.a, s.a.a.b.b {

    /**
     * Guards against inflating the layout twice, because the adapter also calls onFinishInflate
     * directly.
     */
    public boolean inflated = false;

    public FlaggedUserItemView(Context context, FlaggedUserActions presenter) {
        super(context, presenter);
        // Register this view with its own notifier, then restore the previous one.
        s.a.a.b.c parentBinder = s.a.a.b.c.b;
        s.a.a.b.c.b = binder;
        s.a.a.b.c.b(this);
        s.a.a.b.c.b = parentBinder;
    }

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor reads it above.
     */
    public final s.a.a.b.c binder = new s.a.a.b.c();

    @Override
    public <T extends View> T m(int viewId) {
        return (T) findViewById(viewId);
    }


    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_view_flagged_user, this);
            binder.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void z(s.a.a.b.a views) {
        // Each lookup is by id in the inflated layout. A field is null if that id is absent.
        this.profileImage = ((SimpleDraweeView) views.m(R.id.profileImage));
        this.username = ((TextView) views.m(R.id.username));
        this.flagsNumber = ((TextView) views.m(R.id.flagsNumber));
        this.flaggedContentNumber = ((TextView) views.m(R.id.flagContentNumber));
        this.bannedLabel = ((TextView) views.m(R.id.bannedLabel));
    }
}
