package com.dalnetra.sneakers;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalnetra.sneakers.domain.profile.User;
import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.ui.home.settings.account_data.AccountSettingsFragment_;
import com.dalnetra.sneakers.ui.home.settings.change_password.ChangePasswordFragment_;
import com.dalnetra.sneakers.ui.home.settings.profile.ProfileSettingsFragment_;
import com.dalnetra.sneakers.ui.start_screen.IntroActivity_;
import com.dalnetra.sneakers.usecase.auth.model.UserLoginCredentials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens' jobs for each role, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppTest {

    /** Opens the settings tab and returns its option list. */
    private static ListView openSettings(HomeActivity_ home) {
        openTab(home, R.id.settings_navigation);
        return shownScreen(home).requireView().findViewById(R.id.listView);
    }

    /** The row of the option at the position, scrolled into view. */
    private static TextView option(ListView list, int position) {
        list.setSelection(position);
        idle(100);
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.settingsView);
    }

    /** Taps the option at the position and lets the screen it opens start. */
    private static Fragment tap(HomeActivity_ home, ListView list, int position) {
        list.performItemClick(option(list, position), position, position);
        idle(500);
        return shownScreen(home);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(200);
    }

    private User profile() {
        int id = component().authRepositoryProvider.get().sessionStore.getUserId();
        return component().profileUpdaterProvider.get().profileService.getUser(id).blockingGet().getResult();
    }

    @Test
    public void eachSettingsOptionOpensItsScreen() {
        HomeActivity_ home = startAsNew(false);
        ListView list = openSettings(home);
        assertTrue(tap(home, list, 0) instanceof ProfileSettingsFragment_);
        home.onBackPressed();
        idle(300);
        assertTrue(tap(home, list = shownScreen(home).requireView().findViewById(R.id.listView), 1) instanceof ChangePasswordFragment_);
        home.onBackPressed();
        idle(300);
        assertTrue(tap(home, shownScreen(home).requireView().findViewById(R.id.listView), 5) instanceof AccountSettingsFragment_);
    }

    @Test
    public void settingsOptionsDependOnTheRole() {
        HomeActivity_ admin = startAs(StandInServer.ADMIN_USERNAME, StandInServer.ADMIN_PASSWORD);
        ListView list = openSettings(admin);
        assertEquals(5, list.getCount());
        assertEquals(admin.getString(R.string.privacy_policy), option(list, 3).getText().toString());
        assertEquals(admin.getColor(R.color.red), option(list, 4).getCurrentTextColor());
        assertEquals(admin.getColor(R.color.colorBlack), option(list, 1).getCurrentTextColor());
        assertNotNull(option(list, 0).getCompoundDrawablesRelative()[2]);

        HomeActivity_ designer = startAsNew(true);
        openTab(designer, R.id.designer_profile_navigation);
        shownScreen(designer).requireView().findViewById(R.id.settings).performClick();
        idle(500);
        list = shownScreen(designer).requireView().findViewById(R.id.listView);
        assertEquals(7, list.getCount());
        assertEquals(designer.getString(R.string.support), option(list, 2).getText().toString());
        assertEquals(designer.getString(R.string.account_data), option(list, 5).getText().toString());
        assertNotNull(option(list, 5).getCompoundDrawablesRelative()[2]);
        assertEquals(null, option(list, 4).getCompoundDrawablesRelative()[2]);
    }

    @Test
    public void supportOpensTheMailChooser() {
        HomeActivity_ home = startAsNew(false);
        tap(home, openSettings(home), 2);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void termsOpenTheServersTermsLink() {
        HomeActivity_ home = startAsNew(false);
        tap(home, openSettings(home), 3);
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().contains("legal/terms"));
    }

    @Test
    public void privacyOpensTheServersPrivacyLink() {
        HomeActivity_ home = startAsNew(true);
        openTab(home, R.id.designer_profile_navigation);
        shownScreen(home).requireView().findViewById(R.id.settings).performClick();
        idle(500);
        tap(home, shownScreen(home).requireView().findViewById(R.id.listView), 4);
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().contains("legal/privacy"));
    }

    @Test
    public void editedProfileIsSaved() {
        HomeActivity_ home = startAsNew(false);
        Fragment screen = tap(home, openSettings(home), 0);
        await(() -> ((EditText) screen.requireView().findViewById(R.id.usernameInput)).getText().length() > 0);
        shadowOf(home).clickMenuItem(R.id.action_edit);
        idle(500);
        ((EditText) screen.requireView().findViewById(R.id.nameInput)).setText("Ada Lovelace");
        ((EditText) screen.requireView().findViewById(R.id.biographyInput)).setText("Sneakers");
        screen.requireView().findViewById(R.id.dateInput).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        await(() -> ((Spinner) screen.requireView().findViewById(R.id.countries)).getAdapter() != null);
        ((Spinner) screen.requireView().findViewById(R.id.countries)).setSelection(1);
        shadowOf(home).clickMenuItem(R.id.action_save);
        await(() -> ShadowDialog.getLatestDialog() != picker);
        assertEquals(home.getString(R.string.successfully_edited_profile),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        User saved = profile();
        assertEquals("Ada Lovelace", saved.getPrivateProfile().getName());
        assertTrue(saved.getPrivateProfile().getDateOfBirth().startsWith("1990-05-17"));
        assertNotNull(saved.getPrivateProfile().getCountry());
    }

    @Test
    public void changedPasswordThenLogsIn() {
        String name = register(false);
        HomeActivity_ home = startAs(name, "Secret123");
        Fragment screen = tap(home, openSettings(home), 1);
        ((EditText) screen.requireView().findViewById(R.id.currentPassword)).setText("Wrong123");
        ((EditText) screen.requireView().findViewById(R.id.newPassword)).setText("Better456");
        screen.requireView().findViewById(R.id.changePasswordButton).performClick();
        await(() -> ShadowToast.showedToast("The current password is not correct."));

        ((EditText) screen.requireView().findViewById(R.id.currentPassword)).setText("Secret123");
        ((EditText) screen.requireView().findViewById(R.id.newPassword)).setText("Better456");
        screen.requireView().findViewById(R.id.changePasswordButton).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.okButton) != null);
        assertEquals(home.getString(R.string.password_changed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        assertTrue(component().authRepositoryProvider.get().remoteSource.login(new UserLoginCredentials(name, "Better456")).blockingGet().isSuccess());
    }

    @Test
    public void dataCopyIsRequested() {
        HomeActivity_ home = startAsNew(false);
        Fragment screen = tap(home, openSettings(home), 5);
        int before = SERVER.outbox().size();
        screen.requireView().findViewById(R.id.downloadData).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(home.getString(R.string.successful_submission),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        assertEquals(before + 1, SERVER.outbox().size());
    }

    @Test
    public void deletedAccountReturnsToTheIntroAndCannotLogIn() {
        String name = register(false);
        HomeActivity_ home = startAs(name, "Secret123");
        Fragment screen = tap(home, openSettings(home), 5);
        screen.requireView().findViewById(R.id.deleteData).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.positiveButton);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.password)).setText("Wrong123");
        click(password, R.id.confirmButton);
        await(() -> ShadowToast.showedToast("The password is not correct."));

        screen.requireView().findViewById(R.id.deleteData).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.positiveButton);
        password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.password)).setText("Secret123");
        click(password, R.id.confirmButton);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.okButton) != null);
        click(ShadowDialog.getLatestDialog(), R.id.okButton);
        assertEquals(IntroActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(component().authRepositoryProvider.get().sessionStore.isLoggedIn());
        assertThrows(RuntimeException.class, () -> component().authRepositoryProvider.get().remoteSource
                .login(new UserLoginCredentials(name, "Secret123")).blockingGet());
    }
}
