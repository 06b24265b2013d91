/*
 * Reacts to the end of the intro layout transition. With a valid token and a logged-in session it
 * starts the home screen; otherwise it fades in the entry controls and turns on swiping between
 * intro messages. The other four callbacks do nothing.
 */
package ui.intro;

import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.ui.start_screen.SlidingMessagesView_;

public class IntroTransitionListener implements Transition.TransitionListener {

	public final IntroActivity activity;

	public IntroTransitionListener(IntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTransitionPause(Transition transition) {
		// no-op
	}

	@Override
	public void onTransitionResume(Transition transition) {
		// no-op
	}

	@Override
	public void onTransitionCancel(Transition transition) {
		// no-op
	}

	@Override
	public void onTransitionStart(Transition transition) {
		// no-op
	}

	@Override
	public void onTransitionEnd(Transition transition) {
		Transition fadeTransition = new Fade();
		fadeTransition.setDuration(800L);
		// The null check comes first so isTokenValid is never called on a missing token; all three
		// conditions must hold for the intro controls to be skipped.
		if (activity.authToken != null && activity.authToken.isTokenValid() && activity.authManager.sessionStore.isLoggedIn()) {
			HomeActivity_.intentBuilder(activity).start();
		} else {
			fadeTransition.addTarget(activity.signUpButton);
			fadeTransition.addTarget(activity.loginButton);
			fadeTransition.addTarget(activity.messagesView);
			// Only these four views fade in; delimiter is shown below without being a fade target.
			fadeTransition.addTarget(activity.backgroundImage);

			// The transition begins before the visibility changes so that the four targets fade in
			// over 800 ms.
			TransitionManager.beginDelayedTransition(activity.rootLayout, fadeTransition);
			activity.signUpButton.setVisibility(View.VISIBLE);
			activity.delimiter.setVisibility(View.VISIBLE);
			activity.loginButton.setVisibility(View.VISIBLE);
			activity.messagesView.setVisibility(View.VISIBLE);
			activity.backgroundImage.setVisibility(View.VISIBLE);

			// enable swiping between the intro messages
			SlidingMessagesView_ messagesView = activity.messagesView;
			messagesView.tabLayout.setVisibility(View.VISIBLE);
			messagesView.viewPager.setScrollEnabled(true);
			// The detector reports flings to messagesView's SwipeListener, and the touch listener
			// below routes every event on contentLayout through it.
			GestureDetectorCompat gestureDetector = new GestureDetectorCompat(messagesView.getContext(), messagesView.new SwipeListener());
			messagesView.contentLayout.setOnTouchListener((view, event) -> SlidingMessagesLayout.handleTouch(gestureDetector, view, event));
		}
	}
}
