package app.designer.review;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;

import s.a.a.b.a;
import s.a.a.b.b;
import s.a.a.b.c;

/**
 * Inflates item_view_review and assigns its child views to ReviewItemView's fields.
 */
public final class InjectedReviewItemView extends ReviewItemView implements a, b {
    public boolean injected = false;
    public final c injector = new c();

    public InjectedReviewItemView(final Context context, final ReviewActions listener) {
        super(context, listener);

        // The static c.b is saved and put back after c.b(this), so construction leaves it as it
        // found it.
        c previousInjector = c.b;
        c.b = injector;
        c.b(this);
        c.b = previousInjector;
    }

    @Override
    public <T extends View> T m(final int resourceId) {
        return findViewById(resourceId);
    }

    @Override
    public void z(final a finder) {
        // Each id must exist in item_view_review. A missing one leaves its field null.
        avatar = (SimpleDraweeView) finder.m(R.id.profileImage);
        projectNameView = (TextView) finder.m(R.id.projectName);
        usernameView = (TextView) finder.m(R.id.username);
        ratingBar = (RatingBar) finder.m(R.id.rating);
        commentView = (TextView) finder.m(R.id.comment);
        optionsButton = (ImageView) finder.m(R.id.options);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflate-and-bind run once, however often this is called.
        if (!injected) {
            injected = true;
            inflate(getContext(), R.layout.item_view_review, this);
            injector.a(this);
        }
        super.onFinishInflate();
    }
}
