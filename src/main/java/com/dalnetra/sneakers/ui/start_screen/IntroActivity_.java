/*
 * Runs the intro screen, whose login and sign-up buttons both open AuthActivity_ and pass a
 * FragmentType under the "fragment" extra to pick the screen. onCreate installs the notifier, sets
 * navigator and updateChecker, runs the superclass setup, restores the previous notifier and only
 * then sets the layout. Each setContentView overload notifies viewInjector, so onViewChanged binds
 * the views and button listeners whenever the content is set. IntentBuilder starts this activity
 * from any context.
 */
package com.dalnetra.sneakers.ui.start_screen;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.enums.FragmentType;
import com.dalnetra.sneakers.ui.auth.AuthActivity_;
import ui.common.ContextualUpdateChecker;
import ui.intro.IntroActivity;

import java.util.HashMap;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntroActivity_ extends IntroActivity implements HasViews, OnViewChangedListener {

    /**
     * Registered in onCreate and notified by each setContentView overload, which keeps the view
     * fields matched to the current content.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();


    public IntroActivity_() {
        new HashMap<>();
    }

    // findViewById(int)

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Looks views up in the activity's current content, so results depend on which layout
        // setContentView last set.
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigator = UniqueApplication_.instance;
        updateChecker = new ContextualUpdateChecker(this, null);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // The layout is set after the previous notifier is restored, and binding still works
        // because setContentView notifies viewInjector directly rather than the current notifier.
        setContentView(R.layout.activity_intro);
    }


    @Override
    public void setContentView(int resId) {
        // Every setContentView overload re-runs notifyViewChanged, so replacing the content rebinds
        // all fields to the new views.
        getDelegate().setContentView(resId);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        getDelegate().setContentView(view, lp);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        rootLayout=((ConstraintLayout) viewFinder.internalFindViewById(R.id.rootConstraint));
        signUpButton=((Button) viewFinder.internalFindViewById(R.id.signUp));
        delimiter=viewFinder.internalFindViewById(R.id.delimiter);
        loginButton=((Button) viewFinder.internalFindViewById(R.id.login));
        backgroundImage=((ImageView) viewFinder.internalFindViewById(R.id.backgroundImage));
        // The cast requires the companyMessages view in activity_intro to be declared as
        // SlidingMessagesView_.
        messagesView=((SlidingMessagesView_)viewFinder.internalFindViewById(R.id.companyMessages));

        // Listeners are attached only when the button exists in the current content, so a layout
        // without it skips that action.
        if (loginButton != null) {
            loginButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    IntroActivity_.this.main_loginAction(view);
                }

            });
        }

        if (signUpButton != null) {
            signUpButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    IntroActivity_.this.main_signUpAction(view);
                }

            });
        }
    }

    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, IntroActivity_.class);
        }

        /**
         * Returns a starter for the same context whether or not the request code was used.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context starts through ActivityCompat with the request code. Any other
            // context uses startActivity, and the request code is not used.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, null);
            } else {
                context.startActivity(intent, null);
            }
            return new PostActivityStarter(context);
        }
    }

    void main_loginAction(View view) {
        // The two actions differ only in the FragmentType they put; the extra goes onto the intent
        // held by builder.get(), so start sends it along.
        AuthActivity_.IntentBuilder builder = AuthActivity_.intentBuilder(IntroActivity_.this);
        FragmentType type = FragmentType.LOGIN_FRAGMENT;
        builder.get().putExtra("fragment", type);
        builder.start();
    }

    void main_signUpAction(View view) {
        AuthActivity_.IntentBuilder builder = AuthActivity_.intentBuilder(IntroActivity_.this);
        FragmentType type = FragmentType.SIGN_UP_FRAGMENT;
        builder.get().putExtra("fragment", type);
        builder.start();
    }
}
