package app.brinora.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.gesture.GestureMarker;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.dalnetra.sneakers.R;

import s.a.a.b.c;

/**
 * Row view that inflates item_view_post into itself and looks up its child views by id.
 */
public final class BrinoRaItemView extends BrinoRaView implements s.a.a.b.a, s.a.a.b.b {
    public boolean inflated;

    public final c viewBinder;

    public BrinoRaItemView(Context context, GestureMarker listener) {
        super(context, listener);
        this.inflated = false;
        c viewInjector = new c();
        this.viewBinder = viewInjector;
        // The static c.b is swapped to this instance's binder only for the c.b(this) call, then
        // restored.
        c previousViewBinder = c.b;
        c.b = viewInjector;
        c.b(this);
        c.b = previousViewBinder;
    }

    public <T extends View> T m(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag means the layout is inflated and bound once, even when onFinishInflate is
        // called more than once.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.item_view_post, this);
            this.viewBinder.a(this);
        }

        super.onFinishInflate();
    }

    public void z(s.a.a.b.a view) {
        avatarView = (SimpleDraweeView) view.m(R.id.userProfileImage);
        usernameView = (TextView) view.m(R.id.usernameTextView);
        likesView = (TextView) view.m(R.id.numberOfLikesTextView);
        commentsView = (TextView) view.m(R.id.numberOfCommentsTextView);
        priceView = (TextView) view.m(R.id.priceTextView);
        likeButton = (ImageView) view.m(R.id.likeImage);
        imagePager = (ViewPager) view.m(R.id.imageViewPager);
        tabLayout = (TabLayout) view.m(R.id.imageTabLayout);
        detailsView = (TextView) view.m(R.id.viewDetailsTextView);

        if (likeButton != null) {
            likeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Disabled until the next bind, so repeated taps do not send duplicate like
                    // requests.
                    likeButton.setEnabled(false);
                    ((BrinoRaFragment) listener).toggleLike(edition);
                }
            });
        }
    }
}
