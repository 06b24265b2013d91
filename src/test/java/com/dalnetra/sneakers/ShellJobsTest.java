/*
 * Robolectric tests of the app's start and sign-in flow, built directly on the intro and auth
 * activities: the intro's buttons, sign-up, log-in, password reset, a stored session and the
 * update dialogs driven by a Remote Config default. The auth activity is started with a
 * FragmentType extra that picks its screen, the same extra the intro's buttons send. Results are
 * read from toasts, the next started activity, the session store and the server's outbox.
 */
package com.dalnetra.sneakers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dalnetra.sneakers.domain.enums.FragmentType;
import com.dalnetra.sneakers.ui.auth.AuthActivity_;
import com.dalnetra.sneakers.ui.start_screen.IntroActivity_;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.UUID;

import i.j.a.h.dialog.ForceUpdateDialog;
import app.ui.auth.login.LoginFragment;
import app.ui.signup.SignUpFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start and authentication jobs, from its own screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest extends AppTest {
    /**
     * Compared as a string with the component class name of started intents.
     */
    private static final String HOME = "com.dalnetra.sneakers.ui.home.HomeActivity_";

    private IntroActivity_ startIntro() {
        // The intro is set up, made visible and given window focus, with a long idle afterwards
        // before the test reads its buttons, dialogs or started activities.
        IntroActivity_ intro = Robolectric.buildActivity(IntroActivity_.class).setup().visible().windowFocusChanged(true).get();
        idle(4000);
        return intro;
    }

    private AuthActivity_ startAuth(FragmentType type) {
        Intent intent = AuthActivity_.intentBuilder(UniqueApplication_.instance).get().putExtra("fragment", type);
        return Robolectric.buildActivity(AuthActivity_.class, intent).setup().visible().get();
    }

    private static Fragment shown(AuthActivity_ auth) {
        return auth.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void type(AuthActivity_ auth, int id, String text) {
        ((EditText) auth.findViewById(id)).setText(text);
    }

    @Test
    public void coldStartShowsTheIntroThenOpensTheAuthScreens() {
        IntroActivity_ intro = startIntro();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.login).getVisibility());
        intro.findViewById(R.id.login).performClick();
        Intent login = shadowOf(intro).getNextStartedActivity();
        assertEquals(AuthActivity_.class.getName(), login.getComponent().getClassName());
        assertEquals(FragmentType.LOGIN_FRAGMENT, login.getSerializableExtra("fragment"));
        intro.findViewById(R.id.signUp).performClick();
        assertEquals(FragmentType.SIGN_UP_FRAGMENT, shadowOf(intro).getNextStartedActivity().getSerializableExtra("fragment"));
    }

    @Test
    public void signUpAsDesignerThenTheLogInScreenIsFilledIn() {
        AuthActivity_ auth = startAuth(FragmentType.SIGN_UP_FRAGMENT);
        // The form is filled only once the sign-up view model's roleIds are non-null.
        await(() -> ((SignUpFragment) shown(auth)).viewModel.roleIds != null);
        // A random 8-character suffix gives each run a username and email not already taken on the
        // server.
        String name = "d" + UUID.randomUUID().toString().substring(0, 8);
        type(auth, R.id.email, name + "@example.com");
        type(auth, R.id.username, name);
        type(auth, R.id.password, "Secret123");
        auth.findViewById(R.id.designerCheckBox).performClick();
        auth.findViewById(R.id.signUpButton).performClick();
        // The first submit, without the terms box ticked, must be refused with the terms toast.
        assertEquals(auth.getString(R.string.terms_and_conditions_validation), ShadowToast.getTextOfLatestToast());

        ((CheckBox) auth.findViewById(R.id.termsAndConditionsCheckBox)).setChecked(true);
        auth.findViewById(R.id.signUpButton).performClick();
        await(() -> shown(auth) instanceof LoginFragment);
        // After sign-up succeeds, the log-in screen is shown with the new username already in its
        // field, and logging in with it reports the designer role.
        assertEquals(name, ((EditText) auth.findViewById(R.id.emailOrUsername)).getText().toString());
        assertEquals(UserRole.DESIGNER, logIn(name, "Secret123").getUserRole());
    }

    @Test
    public void signUpRefusesAnEmptyField() {
        AuthActivity_ auth = startAuth(FragmentType.SIGN_UP_FRAGMENT);
        // The address goes into the username field and the email field stays empty, so the toast
        // must end in "is required".
        type(auth, R.id.username, "someone@example.com");
        type(auth, R.id.password, "Secret123");
        auth.findViewById(R.id.signUpButton).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("is required"));
    }

    @Test
    public void logInRefusesAWrongPasswordThenOpensHome() {
        String name = register(false);
        AuthActivity_ auth = startAuth(FragmentType.LOGIN_FRAGMENT);
        type(auth, R.id.emailOrUsername, name);
        type(auth, R.id.password, "Wrong1234");
        auth.findViewById(R.id.loginButton).performClick();
        await(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));

        type(auth, R.id.password, "Secret123");
        auth.findViewById(R.id.loginButton).performClick();
        // A successful log-in finishes the auth activity; the await holds until it is finishing,
        // and only then is the started home intent read.
        await(auth::isFinishing);
        assertEquals(HOME, shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        assertTrue(component().authRepositoryProvider.get().sessionStore.isLoggedIn());
    }

    @Test
    public void forgotPasswordSendsTheResetAndReturnsToLogIn() {
        String name = register(false);
        AuthActivity_ auth = startAuth(FragmentType.LOGIN_FRAGMENT);
        auth.findViewById(R.id.forgotPassword).performClick();
        idle(100);
        type(auth, R.id.email, name);
        auth.findViewById(R.id.sendButton).performClick();
        // The reset mail counts as sent once any outbox entry contains the username, which was
        // typed into the email field.
        await(() -> SERVER.outbox().stream().anyMatch(mail -> mail.contains(name)));
        await(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestDialog() != null);
        shadowOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOn(R.id.okButton);
        idle(100);
        assertTrue(shown(auth) instanceof LoginFragment);
    }

    @Test
    public void aStoredSessionSkipsTheIntroToHome() {
        // Logging in first leaves a stored session, so the intro starts home without showing its
        // buttons.
        logIn(register(true), "Secret123");
        IntroActivity_ intro = startIntro();
        assertEquals(HOME, shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewMajorVersionForcesTheUpdate() {
        // The default for the "production" key is JSON with minVersionName; with 2.0.0 the intro
        // must show ForceUpdateDialog with its next-time button hidden, and update opens this
        // package's market link.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("production", "{\"minVersionName\":\"2.0.0\"}"));
        IntroActivity_ intro = startIntro();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ForceUpdateDialog);
        assertEquals(View.GONE, dialog.findViewById(R.id.nextTimeButton).getVisibility());
        dialog.findViewById(R.id.updateButton).performClick();
        assertEquals("market://details?id=com.dalnetra.sneakers", shadowOf(intro).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNewMinorVersionIsSuggestedUntilPutOff() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("production", "{\"minVersionName\":\"1.1.0\"}"));
        startIntro();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.nextTimeButton).performClick();
        // reset clears the latest dialog, so a null after the second start shows that no dialog
        // opened, meaning the put-off choice is remembered between starts.
        ShadowDialog.reset();
        startIntro();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
