package com.dalnetra.sneakers.ui.start_screen;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.enums.FragmentType;
import com.dalnetra.sneakers.ui.auth.AuthActivity_;
import ui.common.ContextualUpdateChecker;
import ui.intro.IntroActivity;

import java.util.HashMap;

/**
 * Entry screen with two buttons that each open AuthActivity_, one for login and one for sign-up.
 */
public final class IntroActivity_ extends IntroActivity implements s.a.a.b.a, s.a.a.b.b {

    public final s.a.a.b.c viewInjector = new s.a.a.b.c();


    public IntroActivity_() {
        new HashMap<>();
    }

    // findViewById(int)

    @Override
    public <T extends android.view.View> T m(int id) {
        // Lookups go straight to the activity window. Unlike the fragments, there is no null
        // guard.
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Dependencies are set before super.onCreate. The layout is set only after the static
        // field is restored, and the overridden setContentView then runs view binding.
        s.a.a.b.c previousViewInjector = s.a.a.b.c.b;
        s.a.a.b.c.b = viewInjector;
        s.a.a.b.c.b(this);
        applicationComponent = UniqueApplication_.instance;
        updateChecker = new ContextualUpdateChecker(this, null);
        super.onCreate(savedInstanceState);
        s.a.a.b.c.b = previousViewInjector;
        setContentView(R.layout.activity_intro);
    }


    @Override
    public void setContentView(int resId) {
        // Every setContentView overload re-runs viewInjector.a, so replacing the content rebinds
        // all fields to the new views.
        t().l(resId);
        viewInjector.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        t().n(view, lp);
        viewInjector.a(this);
    }

    @Override
    public void z(s.a.a.b.a viewFinder) {
        rootLayout=((ConstraintLayout) viewFinder.m(R.id.rootConstraint));
        // Field names and ids are crossed: signInButton comes from R.id.signUp and signUpButton
        // from R.id.login. The listeners follow the ids, so signUpButton opens login.
        signInButton=((Button) viewFinder.m(R.id.signUp));
        introLogo=viewFinder.m(R.id.delimiter);
        signUpButton=((Button) viewFinder.m(R.id.login));
        logoImage=((ImageView) viewFinder.m(R.id.backgroundImage));
        messagesView=((SlidingMessagesView_)viewFinder.m(R.id.companyMessages));

        Button view_main_loginAction = signUpButton;

        if (view_main_loginAction != null) {
            view_main_loginAction.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    IntroActivity_.this.main_loginAction(view);
                }

            });
        }

        Button view_main_signUpAction = signInButton;

        if (view_main_signUpAction != null) {
            view_main_signUpAction.setOnClickListener(new android.view.View.OnClickListener() {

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

    public static class IntentBuilder extends s.a.a.a.a<IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, IntroActivity_.class);
        }

        @Override
        public s.a.a.a.d b(int requestCode) {
            Context context = this.a_5;
            // An Activity context starts through g.h.e.a.n with the request code. Any other
            // context uses startActivity, and the request code is not used.
            if (context instanceof Activity) {
                g.h.e.a.n((Activity) context, b, requestCode, null);
            } else {
                context.startActivity(b, null);
            }
            return new s.a.a.a.d(this.a_5);
        }
    }

    void main_loginAction(View view) {
        s.a.a.a.a builder = AuthActivity_.intentBuilder(IntroActivity_.this);
        FragmentType type = FragmentType.LOGIN_FRAGMENT;
        // The "fragment" extra carries the FragmentType enum as a Serializable. AuthActivity_ must
        // read the same key.
        builder.b.putExtra("fragment", type);
        builder.a();
    }

    void main_signUpAction(View view) {
        s.a.a.a.a builder = AuthActivity_.intentBuilder(IntroActivity_.this);
        FragmentType type = FragmentType.SIGN_UP_FRAGMENT;
        builder.b.putExtra("fragment", type);
        builder.a();
    }
}
