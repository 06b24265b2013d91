/*
 * Robolectric tests that log in as different accounts and drive HomeActivity_ against the
 * StandInServer backend. They cover the bottom tabs each account gets, leaving with two back
 * presses, accepting newly published terms, push messages handled by FirebaseService, and logging
 * out from settings. Each test logs in first, through logIn, register or startAsNew inherited from
 * AppTest, and only then builds the activity or service it checks.
 */
package com.dalnetra.sneakers;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;


import com.dalnetra.sneakers.system.notification.FirebaseService;
import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.ui.start_screen.IntroActivity_;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import i.j.a.h.dialog.AcceptDialog;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs for each role, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTest {

    /**
     * Builds the activity through create, start, resume and visible, then idles 500 ms so the work
     * started on creation can settle before tabs or dialogs are read.
     */
    private HomeActivity_ startHome() {
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().visible().get();
        idle(500);
        return home;
    }

    /**
     * The bottom navigation's menu tells which tab set the logged-in account got: its size and the
     * item ids at fixed positions are what the role test compares.
     */
    private static Menu tabs(HomeActivity_ home) {
        return ((BottomNavigationView) home.findViewById(R.id.homeNavigationView)).getMenu();
    }

    @Test
    public void eachRoleGetsItsTabsAndBackTwiceExits() {
        // The first registered account gets five tabs with the unique tab third; the account
        // registered with true gets the designer profile fifth; the admin gets only two, with the
        // admin home first.
        logIn(register(false), "Secret123");
        HomeActivity_ home = startHome();
        assertEquals(5, tabs(home).size());
        assertEquals(R.id.home_navigation, tabs(home).getItem(0).getItemId());
        assertEquals(R.id.customer_unique_navigation, tabs(home).getItem(2).getItemId());

        logIn(register(true), "Secret123");
        assertEquals(R.id.designer_profile_navigation, tabs(startHome()).getItem(4).getItemId());

        logIn(StandInServer.ADMIN_USERNAME, StandInServer.ADMIN_PASSWORD);
        HomeActivity_ admin = startHome();
        assertEquals(2, tabs(admin).size());
        assertEquals(R.id.admin_home_navigation, tabs(admin).getItem(0).getItemId());

        // The first back press only shows the click-back-to-exit toast; the second press right
        // after it finishes the activity, so the two calls must stay in this order.
        admin.onBackPressed();
        assertEquals(admin.getString(R.string.click_back_to_exit), ShadowToast.getTextOfLatestToast());
        admin.onBackPressed();
        assertTrue(admin.isFinishing());
    }

    @Test
    public void newTermsAreShownAndAccepted() {
        logIn(register(false), "Secret123");
        HomeActivity_ home = startHome();
        // After new terms are published, a later API call is what brings up the accept dialog. If
        // the call errors, onErrorReturnItem hands back an unsuccessful BasicResponse, so
        // blockingGet does not throw.
        StandInServer.publishNewTerms();
        component().optionsStoreProvider.get().repository.getInterests().onErrorReturnItem(
                new com.dalnetra.sneakers.repository.remote.dto.BasicResponse<>(false)).blockingGet();
        await(() -> ShadowDialog.getLatestDialog() instanceof AcceptDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Repeats the same call until it succeeds, which shows the acceptance reached the server;
        // the home screen must still be open afterwards.
        await(() -> component().optionsStoreProvider.get().repository.getInterests().onErrorReturnItem(
                new com.dalnetra.sneakers.repository.remote.dto.BasicResponse<>(false)).blockingGet().isSuccess());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aPushMessageIsShownOrRefreshesTheOpenList() {
        logIn(register(false), "Secret123");
        // The service is built directly and fed RemoteMessage objects, so no Firebase connection
        // is involved.
        FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();
        Bundle data = new Bundle();
        data.putString("conversationId", "c1");
        data.putString("title", "New message");
        data.putString("body", "Hello");
        // With no conversation screen in the foreground, the message becomes a notification whose
        // title extra ("android.title") carries the message's title field.
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("New message", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));

        // A one-element array, because the listener lambda below can only change a variable that
        // is effectively final through its contents.
        boolean[] refreshed = {false};
        // Marked as in the foreground with a listener set, the same message now reaches the
        // listener, which sets refreshed[0].
        component().conversationServiceProvider.get().inForeground = true;
        component().conversationServiceProvider.get().listener = () -> refreshed[0] = true;
        service.onMessageReceived(new RemoteMessage(data));
        assertTrue(refreshed[0]);
    }

    @Test
    public void logOutFromSettingsReturnsToTheIntro() {
        // startAsNew(false) both registers and logs in before the activity is built, so the
        // logged-in check at the end starts from true.
        HomeActivity_ home = startAsNew(false);
        openTab(home, R.id.settings_navigation);
        ListView options = shownScreen(home).requireView().findViewById(R.id.listView);
        // The settings list's last item is the log out entry; clicking it opens a confirmation
        // dialog whose positive button logs out.
        options.performItemClick(null, options.getCount() - 1, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveButton).performClick();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it for the class check.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertFalse(component().authRepositoryProvider.get().sessionStore.isLoggedIn());
        assertEquals(IntroActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
