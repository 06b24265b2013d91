/*
 * Intro screen that, when its window gains focus, animates the root layout to a target constraint
 * set and then hands off to IntroTransitionListener, which either opens home or reveals the
 * sign-up and login controls. onCreate pulls the auth repository, logger and preferences from
 * navigator's component, passes the last two into updateChecker and reads the stored token.
 * navigator and updateChecker are not assigned in this class and must be set before onCreate runs.
 */
package ui.intro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.AppNavigator;
import com.dalnetra.sneakers.R;
import app.auth.AuthRepository;
import com.dalnetra.sneakers.domain.auth.AuthenticationToken;
import app.logging.CrashLogger;
import app.ui.base.BaseConfigActivity;
import ui.common.UpdateChecker;
import com.dalnetra.sneakers.ui.start_screen.SlidingMessagesView_;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class IntroActivity extends BaseConfigActivity
		implements BaseConfigActivity.ConfigCallback {

	public SharedPreferences preferences;

	public ConstraintLayout rootLayout;

	public Button signUpButton;

	public Button loginButton;

	public SlidingMessagesView_ messagesView;

	public ImageView backgroundImage;

	public View delimiter;

	public AuthRepository authManager;

	public CrashLogger logger;

	public AppNavigator navigator;

	public UpdateChecker updateChecker;

	public AuthenticationToken authToken;

	@Override
	public void attachBaseContext(Context newBase) {
		// Wrapping the base context lets ViewPump intercept view inflation for this activity.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	public void onVersionRequired(String version) {
		updateChecker.checkForUpdate(version);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppComponent component = navigator.component;
		authManager = component.authRepositoryProvider.get();
		logger = component.loggerProvider.get();
		preferences = component.preferencesProvider.get();
		// updateChecker needs these before onVersionRequired calls checkForUpdate, which reads
		// preferences and may log through settings.
		updateChecker.settings = logger;
		updateChecker.preferences = preferences;
		// blockingGet waits on the UI thread until the token source responds; the listener later
		// reads authToken and checks it for null.
		authToken = authManager.sessionStore.getToken().blockingGet();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, not only the first; beginDelayedTransition must come before
		// applyTo so the start bounds are captured and the change animates.
		if (hasFocus) {
			ConstraintSet newConstraintSet = new ConstraintSet();
			newConstraintSet.clone(this, R.layout.activity_intro_animation_target);
			Transition mBounds = new ChangeBounds();
			mBounds.setInterpolator(new FastOutSlowInInterpolator());
			mBounds.setStartDelay(1000L);
			mBounds.setDuration(1500L);
			mBounds.addListener(new IntroTransitionListener(this));
			TransitionManager.beginDelayedTransition(rootLayout, mBounds);
			newConstraintSet.applyTo(rootLayout);
		}
	}
}
