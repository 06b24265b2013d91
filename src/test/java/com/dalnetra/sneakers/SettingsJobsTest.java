/*
 * Robolectric tests that drive the home activity's settings screens through their list options,
 * forms and dialogs, then check the outcome on screen (dialogs, toasts, started intents) and,
 * where data changes, on the server side through the app's component. The private helpers build on
 * one another: openSettings or openDesignerSettings returns the option list, option scrolls a row
 * into view, tap clicks it and returns whatever screen is then shown, and editProfile builds on
 * tap to open My profile and switch it to editing. After every back press the tests read the list
 * again through shownList instead of reusing an earlier ListView. Saved state is read back with
 * profile(), a blocking fetch of the logged-in user, so each assertion sees what the server stored
 * rather than what the form shows.
 */
package com.dalnetra.sneakers;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalnetra.sneakers.domain.profile.PrivateProfile;
import com.dalnetra.sneakers.domain.profile.User;
import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.ui.home.settings.SettingsFragment_;
import com.dalnetra.sneakers.ui.home.settings.account_data.AccountSettingsFragment_;
import com.dalnetra.sneakers.ui.home.settings.change_password.ChangePasswordFragment_;
import com.dalnetra.sneakers.ui.home.settings.profile.ProfileSettingsFragment_;
import com.dalnetra.sneakers.ui.start_screen.IntroActivity_;
import com.dalnetra.sneakers.usecase.auth.model.UserLoginCredentials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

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

    /** The option list of the settings screen shown. */
    private static ListView shownList(HomeActivity_ home) {
        // The idle comes before shownScreen so that the fragment asked for its list is the one
        // shown after the preceding tab change, click or back press.
        idle(300);
        return shownScreen(home).requireView().findViewById(R.id.listView);
    }

    /** Opens the settings tab and returns its option list. */
    private static ListView openSettings(HomeActivity_ home) {
        openTab(home, R.id.settings_navigation);
        return shownList(home);
    }

    /** Opens the designer's settings from the profile tab, as designers reach them. */
    private static ListView openDesignerSettings(HomeActivity_ home) {
        openTab(home, R.id.designer_profile_navigation);
        // Designers have no settings tab here, so the click goes to the settings view of the
        // profile tab's fragment, and the list is then read from the screen that click brings up.
        shownScreen(home).requireView().findViewById(R.id.settings).performClick();
        return shownList(home);
    }

    /** The row of the option at the position, scrolled into view. */
    private static TextView option(ListView list, int position) {
        // A ListView only holds child views for rows on screen, so setSelection first brings the
        // row into view; getChildAt would give null for a row outside it.
        list.setSelection(position);
        idle(100);
        // Child indexes count from the first visible row, so the adapter position is shifted by
        // it: position 5 with first visible position 2 gives child 3.
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.settingsView);
    }

    /** Taps the option at the position and lets the screen it opens start. */
    private static Fragment tap(HomeActivity_ home, ListView list, int position) {
        // The position is passed as the row id as well, and the row view comes from option, so the
        // row is also scrolled into view before the click.
        list.performItemClick(option(list, position), position, position);
        idle(500);
        return shownScreen(home);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(200);
    }

    private User profile() {
        // The user id comes from the session store, so this always fetches the account the current
        // test is logged in as; blockingGet waits for the service's answer before getResult is
        // read.
        int id = component().authRepositoryProvider.get().sessionStore.getUserId();
        return component().profileUpdaterProvider.get().profileService.getUser(id).blockingGet().getResult();
    }

    /** Opens My profile from the settings and switches it to editing once the profile is shown. */
    private static Fragment editProfile(HomeActivity_ home, ListView settings) {
        Fragment screen = tap(home, settings, 0);
        // The edit item is clicked only once the username field is non-empty, which ties editing
        // to the loaded profile having filled the form first.
        await(() -> ((EditText) screen.requireView().findViewById(R.id.usernameInput)).getText().length() > 0);
        shadowOf(home).clickMenuItem(R.id.action_edit);
        idle(500);
        return screen;
    }

    private static void pickDate(Fragment screen, int year, int month, int day) {
        screen.requireView().findViewById(R.id.dateInput).performClick();
        // The date field opens a DatePickerDialog, taken here as the latest dialog; its month is
        // zero-based, so pickDate(screen, 1990, 4, 17) sets 17 May 1990.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
    }

    /** Ticks the entry at the position in a multi-select spinner's drop-down. */
    private static void tick(Spinner spinner, int position, int nameId) {
        // The drop-down row is built fresh with no view to reuse, and its named child is clicked;
        // the row ids differ per spinner, itemName for interests and textView for brands.
        spinner.getAdapter().getDropDownView(position, null, spinner).findViewById(nameId).performClick();
    }

    /** Waits for the success dialog and returns its message. */
    private static String successMessage() {
        // The wait holds until the latest dialog has an okButton, so an earlier dialog such as the
        // date picker is not mistaken for the result dialog; the message is read from its title
        // view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.okButton) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void eachSettingsOptionOpensItsScreen() {
        // A regular user's options 0, 1 and 5 open My profile, Change password and Account data;
        // each back press returns to the settings list.
        HomeActivity_ home = startAsNew(false);
        assertTrue(tap(home, openSettings(home), 0) instanceof ProfileSettingsFragment_);
        home.onBackPressed();
        assertTrue(tap(home, shownList(home), 1) instanceof ChangePasswordFragment_);
        home.onBackPressed();
        assertTrue(tap(home, shownList(home), 5) instanceof AccountSettingsFragment_);
    }

    @Test
    public void supportOpensTheMailChooser() {
        HomeActivity_ home = startAsNew(false);
        // Option 2 starts a chooser; the mail intent inside it is read from EXTRA_INTENT and must
        // be SENDTO with a mailto Uri.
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
        // The link intent may be started some time after the tap, so the test polls
        // peekNextStartedActivity, which leaves the intent queued, and only then takes it with
        // getNextStartedActivity.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().contains("legal/terms"));
    }

    @Test
    public void privacyOpensTheServersPrivacyLink() {
        HomeActivity_ home = startAsNew(true);
        // In a designer's list, opened from the profile tab, the privacy link sits at position 4.
        tap(home, openDesignerSettings(home), 4);
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().contains("legal/privacy"));
    }

    @Test
    public void editedProfileIsSaved() {
        HomeActivity_ home = startAsNew(true);
        Fragment screen = editProfile(home, openDesignerSettings(home));
        View form = screen.requireView();
        // The biography field is shown to designers; the future-date test below finds it GONE for
        // a regular user.
        assertEquals(View.VISIBLE, form.findViewById(R.id.biographyInput).getVisibility());
        ((EditText) form.findViewById(R.id.nameInput)).setText("Ada Lovelace");
        ((EditText) form.findViewById(R.id.biographyInput)).setText("Sneakers");
        pickDate(screen, 1990, 4, 17);
        // Spinner selections are set only once the countries adapter exists, since a spinner with
        // no adapter has nothing to select.
        await(() -> ((Spinner) form.findViewById(R.id.countries)).getAdapter() != null);
        ((Spinner) form.findViewById(R.id.countries)).setSelection(1);
        ((Spinner) form.findViewById(R.id.sizeStandards)).setSelection(1);
        tick(form.findViewById(R.id.interests), 0, R.id.itemName);
        tick(form.findViewById(R.id.brands), 0, R.id.textView);
        // Save is clicked only after every field is set, so the one request carries the name,
        // biography, date, country, size standard, one interest and one brand.
        shadowOf(home).clickMenuItem(R.id.action_save);
        assertEquals(home.getString(R.string.successfully_edited_profile), successMessage());
        // The form shows the date in its own format, "May 17,1990" with no space after the comma,
        // while the saved value is checked below as starting with 1990-05-17, which allows
        // anything after the date.
        assertEquals("May 17,1990", ((TextView) screen.requireView().findViewById(R.id.dateInput)).getText().toString());

        PrivateProfile saved = profile().getPrivateProfile();
        assertEquals("Ada Lovelace", saved.getName());
        assertEquals("Sneakers", saved.getBiography());
        assertTrue(saved.getDateOfBirth().startsWith("1990-05-17"));
        // Country and size standard are checked only for being set, not for a particular entry,
        // because index 1 depends on the lists the server sends.
        assertNotNull(saved.getCountry());
        assertNotNull(saved.getSizeStandard());
        assertEquals(1, saved.getInterests().size());
        assertEquals(1, saved.getFavoriteBrands().size());
        // The success dialog is closed first; the back press then leaves the profile screen for
        // the settings list.
        click(ShadowDialog.getLatestDialog(), R.id.okButton);
        home.onBackPressed();
        idle(300);
        assertTrue(shownScreen(home) instanceof SettingsFragment_);
    }

    @Test
    public void newProfilePictureIsUploaded() throws Exception {
        // An 8×8 PNG in the app cache is handed to Gallery.serve before the home activity starts.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.serve(image);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        HomeActivity_ home = startAsNew(false);
        Fragment screen = editProfile(home, openSettings(home));
        screen.requireView().findViewById(R.id.addImage).performClick();
        // Choosing the image source adds a picker fragment tagged "picker" to the profile screen's
        // child fragments, so the picker's parent fragment, the profile screen, receives the
        // picked image.
        click(ShadowDialog.getLatestDialog(), R.id.image);
        Fragment picker = screen.getChildFragmentManager().findFragmentByTag("picker");
        ((ViewGroup) ((ViewGroup) picker.requireView()).getChildAt(0)).getChildAt(0).performClick();
        idle(300);
        shadowOf(home).clickMenuItem(R.id.action_save);
        assertEquals(home.getString(R.string.successfully_edited_profile), successMessage());

        String url = profile().getPrivateProfile().getProfileImage();
        assertNotNull(url);
        // The saved profile image URL is opened and must give at least one byte, so the picture
        // was uploaded and can be fetched back from that address.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        click(ShadowDialog.getLatestDialog(), R.id.okButton);
        home.onBackPressed();
        // On reopening My profile, the image button's text becomes change_profile_picture once a
        // picture exists; the await lets the profile load first.
        Button button = tap(home, shownList(home), 0).requireView().findViewById(R.id.addImage);
        await(() -> home.getString(R.string.change_profile_picture).equals(button.getText().toString()));
    }

    @Test
    public void changedPasswordThenLogsIn() {
        String name = register(false);
        HomeActivity_ home = startAs(name, "Secret123");
        Fragment screen = tap(home, openSettings(home), 1);
        ((EditText) screen.requireView().findViewById(R.id.currentPassword)).setText("Wrong123");
        ((EditText) screen.requireView().findViewById(R.id.newPassword)).setText("Better456");
        screen.requireView().findViewById(R.id.changePasswordButton).performClick();
        // A wrong current password must give the server's error toast and keep the same form, so
        // the second try reuses its views.
        await(() -> ShadowToast.showedToast("The current password is not correct."));

        ((EditText) screen.requireView().findViewById(R.id.currentPassword)).setText("Secret123");
        ((EditText) screen.requireView().findViewById(R.id.newPassword)).setText("Better456");
        screen.requireView().findViewById(R.id.changePasswordButton).performClick();
        assertEquals(home.getString(R.string.password_changed), successMessage());
        click(ShadowDialog.getLatestDialog(), R.id.okButton);
        assertTrue(shownScreen(home) instanceof SettingsFragment_);
        // The new password is checked by a direct login through the remote source, not the UI;
        // isSuccess on its result must hold.
        assertTrue(component().authRepositoryProvider.get().remoteSource.login(new UserLoginCredentials(name, "Better456")).blockingGet().isSuccess());
    }

    @Test
    public void dataCopyIsRequested() {
        HomeActivity_ home = startAsNew(false);
        Fragment screen = tap(home, openSettings(home), 5);
        // The outbox size is taken just before the request, so exactly one new mail must come from
        // it whatever mails the account's registration left.
        int before = SERVER.outbox().size();
        screen.requireView().findViewById(R.id.downloadData).performClick();
        assertEquals(home.getString(R.string.successful_submission), successMessage());
        assertEquals(before + 1, SERVER.outbox().size());
    }

    @Test
    public void deletedAccountReturnsToTheIntroAndCannotLogIn() {
        String name = register(false);
        HomeActivity_ home = startAs(name, "Secret123");
        Fragment screen = tap(home, openSettings(home), 5);
        screen.requireView().findViewById(R.id.deleteData).performClick();
        // Deletion asks twice: the confirmation dialog's positive button opens a password dialog,
        // which is then the latest dialog.
        click(ShadowDialog.getLatestDialog(), R.id.positiveButton);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.password)).setText("Wrong123");
        click(password, R.id.confirmButton);
        await(() -> ShadowToast.showedToast("The password is not correct."));

        // After the wrong password the whole sequence restarts from the delete button.
        screen.requireView().findViewById(R.id.deleteData).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.positiveButton);
        password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.password)).setText("Secret123");
        click(password, R.id.confirmButton);
        assertEquals(home.getString(R.string.successfully_deleted_account), successMessage());
        click(ShadowDialog.getLatestDialog(), R.id.okButton);
        // Closing the success dialog starts the intro activity and ends the stored session;
        // blockingGet then surfaces the failed login with the old credentials as a
        // RuntimeException.
        assertEquals(IntroActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(component().authRepositoryProvider.get().sessionStore.isLoggedIn());
        assertThrows(RuntimeException.class, () -> component().authRepositoryProvider.get().remoteSource
                .login(new UserLoginCredentials(name, "Secret123")).blockingGet());
    }

    @Test
    public void settingsOptionsDependOnTheRole() {
        HomeActivity_ admin = startAs(StandInServer.ADMIN_USERNAME, StandInServer.ADMIN_PASSWORD);
        ListView list = openSettings(admin);
        // An admin's list has 5 options: privacy policy at position 3, position 4 drawn in red
        // while position 1 is black, and an end-side drawable (index 2 of start, top, end, bottom)
        // on position 0.
        assertEquals(5, list.getCount());
        assertEquals(admin.getString(R.string.privacy_policy), option(list, 3).getText().toString());
        assertEquals(admin.getColor(R.color.red), option(list, 4).getCurrentTextColor());
        assertEquals(admin.getColor(R.color.colorBlack), option(list, 1).getCurrentTextColor());
        assertNotNull(option(list, 0).getCompoundDrawablesRelative()[2]);

        HomeActivity_ designer = startAsNew(true);
        list = openDesignerSettings(designer);
        // A designer's list has 7 options: support at 2, account data at 5 with an end-side
        // drawable, and position 4 with none.
        assertEquals(7, list.getCount());
        assertEquals(designer.getString(R.string.support), option(list, 2).getText().toString());
        assertEquals(designer.getString(R.string.account_data), option(list, 5).getText().toString());
        assertNotNull(option(list, 5).getCompoundDrawablesRelative()[2]);
        assertEquals(null, option(list, 4).getCompoundDrawablesRelative()[2]);
    }

    @Test
    public void aFutureBirthDateIsRefusedAndBackWhileEditingAsksToDiscard() {
        HomeActivity_ home = startAsNew(false);
        Fragment screen = editProfile(home, openSettings(home));
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.biographyInput).getVisibility());
        ((EditText) screen.requireView().findViewById(R.id.nameInput)).setText("Ada Lovelace");
        // Month 0 is January, so this picks 1 January 2100, a date in the future.
        pickDate(screen, 2100, 0, 1);
        shadowOf(home).clickMenuItem(R.id.action_save);
        idle(500);
        // The refused save gives only the generic internal_error toast; the server keeps no birth
        // date and the form keeps the typed name.
        assertTrue(ShadowToast.showedToast(home.getString(R.string.internal_error)));
        assertEquals(null, profile().getPrivateProfile().getDateOfBirth());
        assertEquals("Ada Lovelace", ((TextView) screen.requireView().findViewById(R.id.nameInput)).getText().toString());

        // Back while the form is being edited opens the discard dialog rather than leaving; its
        // positive button discards and returns to settings.
        home.onBackPressed();
        Dialog discard = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.discard_changes_message), ((TextView) discard.findViewById(R.id.message)).getText().toString());
        click(discard, R.id.positiveButton);
        assertTrue(shownScreen(home) instanceof SettingsFragment_);
    }

    @Test
    public void aCameraShotBecomesTheProfilePicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // The capture intent is made to resolve to a made-up camera activity, so the app can start
        // it and the test can answer it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        HomeActivity_ home = startAsNew(false);
        Fragment screen = editProfile(home, openSettings(home));
        screen.requireView().findViewById(R.id.addImage).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.camera);
        Intent capture = shadowOf(home).getNextStartedActivity();
        // The app passes the output Uri in EXTRA_OUTPUT; the test relies on its last path segment
        // naming a file in the app's external Pictures folder and writes a PNG there, as a camera
        // would.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK is delivered for the same capture intent, after which saving must store a
        // profile image.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(home).clickMenuItem(R.id.action_save);
        assertEquals(home.getString(R.string.successfully_edited_profile), successMessage());
        assertNotNull(profile().getPrivateProfile().getProfileImage());
    }

    @Test
    public void choosingTheCameraWithoutACameraAppKeepsTheForm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With checkActivities(true), starting an intent that resolves to no activity throws
        // ActivityNotFoundException; here no camera app is registered, and the profile screen must
        // still be shown afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        HomeActivity_ home = startAsNew(false);
        Fragment screen = editProfile(home, openSettings(home));
        screen.requireView().findViewById(R.id.addImage).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.camera);
        assertTrue(shownScreen(home) instanceof ProfileSettingsFragment_);
    }

    @Test
    public void passwordChangeIsCheckedBeforeItIsSent() {
        HomeActivity_ home = startAsNew(false);
        View form = tap(home, openSettings(home), 1).requireView();
        EditText current = form.findViewById(R.id.currentPassword);
        EditText next = form.findViewById(R.id.newPassword);
        form.findViewById(R.id.changePasswordButton).performClick();
        // Each click shows only the first rule that fails, in this order: the current password is
        // required, then the new one, then the new one must pass the strength check, then it must
        // differ from the current one.
        assertEquals(home.getString(R.string.required_field, current.getHint()), ShadowToast.getTextOfLatestToast());
        current.setText("Secret123");
        form.findViewById(R.id.changePasswordButton).performClick();
        assertEquals(home.getString(R.string.required_field, next.getHint()), ShadowToast.getTextOfLatestToast());
        next.setText("short");
        form.findViewById(R.id.changePasswordButton).performClick();
        // "short" fails the strength check.
        assertEquals(home.getString(R.string.weak_password_input_validation), ShadowToast.getTextOfLatestToast());
        next.setText("Secret123");
        form.findViewById(R.id.changePasswordButton).performClick();
        // "Secret123" equals the current password typed above, which gives different_passwords.
        assertEquals(home.getString(R.string.different_passwords), ShadowToast.getTextOfLatestToast());
    }

}
