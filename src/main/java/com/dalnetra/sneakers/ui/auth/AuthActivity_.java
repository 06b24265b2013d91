/*
 * Auth screen built on AuthActivity that wires injection and view callbacks around it. onCreate
 * runs init_, which sets the navigator from the application instance, reads the optional
 * "fragment" extra into initialFragment and registers for view-change notices before the parent
 * onCreate runs. Setting the layout then notifies the listener, and onViewChanged shows
 * initialFragment. The intent builder starts the screen, for a result only when started from an
 * Activity.
 */
package com.dalnetra.sneakers.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.enums.FragmentType;

import java.util.HashMap;

import app.ui.auth.AuthActivity;

import androidx.core.app.ActivityCompat;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthActivity_
    extends AuthActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public AuthActivity_() {
        new HashMap<>();
    }

    private void init_(Bundle savedInstanceState) {
        // The previous notifier is swapped out here and restored after super.onCreate, so
        // listeners registered in between attach only to this activity's notifier.
        OnViewChangedNotifier currentViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        navigator = UniqueApplication_.instance;
        injectExtras_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(currentViewInjector);
    }

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no "fragment" key, initialFragment keeps whatever value it already
        // had.
        if (extras_!= null) {
            if (extras_.containsKey("fragment")) {
                initialFragment = ((FragmentType) extras_.getSerializable("fragment"));
            }
        }
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        setContentView(R.layout.activity_auth);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras lets a new intent change initialFragment; this call does not itself
        // show the fragment.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after each setContentView variant, so initialFragment is shown once the layout
        // exists.
        showFragment(initialFragment);
    }

    public static AuthActivity_.IntentBuilder intentBuilder(Context context)
    {
        return new AuthActivity_.IntentBuilder(context);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        public IntentBuilder(Context context) {
            super(context, AuthActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result; any other context just starts the screen, and
            // requestCode is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, null);
            } else {
                context.startActivity(intent, null);
            }
            return new PostActivityStarter(context);
        }

    }

}
