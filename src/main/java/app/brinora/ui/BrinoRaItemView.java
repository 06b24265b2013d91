/*
 * Row view built in code. The constructor registers the view with its own notifier.
 * onFinishInflate inflates item_view_post into the view once and notifies, which runs
 * onViewChanged. onViewChanged fills BrinoRaView's child-view fields and wires the like button, so
 * onFinishInflate must run before bind.
 */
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BrinoRaItemView extends BrinoRaView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout twice if onFinishInflate runs more than once.
     */
    public boolean inflated;

    public final OnViewChangedNotifier viewBinder;

    public BrinoRaItemView(Context context, GestureMarker listener) {
        super(context, listener);
        this.inflated = false;
        OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
        this.viewBinder = viewInjector;
        // The current notifier is swapped to this instance's binder only for the registration,
        // then restored.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // Passing this as the root attaches the layout's children directly to this view.
            inflate(getContext(), R.layout.item_view_post, this);
            this.viewBinder.notifyViewChanged(this);
        }

        // The super call runs on every invocation, not only the first.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews view) {
        // internalFindViewById returns null for an id missing from the layout, and that field then
        // stays null.
        avatarView = (SimpleDraweeView) view.internalFindViewById(R.id.userProfileImage);
        usernameView = (TextView) view.internalFindViewById(R.id.usernameTextView);
        likesView = (TextView) view.internalFindViewById(R.id.numberOfLikesTextView);
        commentsView = (TextView) view.internalFindViewById(R.id.numberOfCommentsTextView);
        priceView = (TextView) view.internalFindViewById(R.id.priceTextView);
        likeButton = (ImageView) view.internalFindViewById(R.id.likeImage);
        imagePager = (ViewPager) view.internalFindViewById(R.id.imageViewPager);
        tabLayout = (TabLayout) view.internalFindViewById(R.id.imageTabLayout);
        detailsView = (TextView) view.internalFindViewById(R.id.viewDetailsTextView);

        if (likeButton != null) {
            likeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Disabling blocks repeat taps while the request runs. bind re-enables the
                    // button when toggleLike's callbacks rebind the rows.
                    likeButton.setEnabled(false);
                    ((BrinoRaFragment) listener).toggleLike(edition);
                }
            });
        }
    }
}
