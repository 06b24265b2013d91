/*
 * Drives the admin side of the app end to end under Robolectric. Each test first sets up users,
 * content and reports by HTTP calls to StandInServer, then starts the home screen as the admin and
 * clicks through the real screens. It checks both the views and the server's own records. The
 * helpers near the top build that data in the order the server needs, such as upload before
 * attach, or a completed project before a review. The later tests pin down paging, pull refresh,
 * search timing, per-type statistics, and how each content type picks its preview fragment.
 */
package com.dalnetra.sneakers;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnetra.sneakers.domain.enums.FlaggedContentType;
import com.dalnetra.sneakers.domain.flag.Flag;
import com.dalnetra.sneakers.domain.flag.FlaggedUser;
import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.ui.home.admin.AdminHomeFragment_;
import com.dalnetra.sneakers.ui.home.admin.flagged_users.user_info.FlaggedUserInfoFragment_;
import com.dalnetra.sneakers.ui.home.admin.monitor_flags.flag_info.FlagInfoFragment_;
import com.dalnetra.sneakers.ui.home.admin.monitor_flags.flag_info.types.profile.FlaggedProfileFragment_;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.flag.detail2.FlaggedCommentFragment;
import app.flag.detail2.FlaggedProjectFragment;
import app.flag.detail2.FlaggedReviewFragment;
import app.flag.users.FlaggedUsersRootFragment;
import app.flags.monitor.ui.MonitorFlagsFragment;
import stubserver.StandInServer;
import ui.admin.home.flags.ActionAdminHomeToFlagInfo;
import ui.flagged.edition.FlaggedEditionFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The admin's jobs: flags, flagged content, flagged users, warnings and bans, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AdminJobsTest extends AppTest {
    /** A user registered on the stand-in, logged in over HTTP. */
    private static final class User {
        /**
         * Login name returned by register; the helpers here always log in with the password
         * Secret123.
         */
        String name;
        /**
         * Access token passed on to call for requests made as this user.
         */
        String token;
        /**
         * Server user id, used in report bodies and admin lookups.
         */
        int id;
    }

    /**
     * Registers a designer when the flag is true, otherwise a customer, then logs in to read the
     * session's accessToken and userId.
     */
    private User user(boolean designer) {
        User u = new User();
        u.name = register(designer);
        JsonObject session = authenticate(u.name, "Secret123");
        u.token = session.get("accessToken").getAsString();
        u.id = session.get("userId").getAsInt();
        return u;
    }

    /** One call to the stand-in; returns the envelope's result. */
    private static JsonElement call(User as, String method, String path, String json) {
        // A null user sends no token, for calls made without logging in.
        return call(as == null ? null : as.token, method, path, json);
    }

    private static void reportProfile(User reporter, User designer, String reason) {
        // The body is built by string concatenation, so the reason is sent unescaped and must hold
        // no quote or backslash.
        call(reporter, "POST", "services/app/Report/Designer", "{\"designerId\":" + designer.id + ",\"comment\":\"" + reason + "\"}");
    }

    /** Gets an upload slot from the stand-in, puts a few bytes there and returns the slot's path. */
    private static String upload(User owner, String slotCall) {
        // The slot's url receives the bytes, and its path is what later calls refer to.
        JsonObject slot = call(owner, "GET", slotCall, null).getAsJsonObject();
        put(slot.get("url").getAsString(), new byte[]{1, 2, 3});
        return slot.get("path").getAsString();
    }

    /** A published project of the customer with one revision; returns its id. */
    private static String project(User customer) {
        // Create, upload, AddRevision and Publish must run in this order: the upload slot needs
        // the id from Create, and the revision needs the uploaded file's path.
        String id = call(customer, "POST", "services/app/Sneaker/Create",
                "{\"modelId\":\"m-trail-runner\",\"gender\":1,\"sizeId\":1100}").getAsJsonObject().get("id").getAsString();
        String file = upload(customer, "services/app/Sneaker/GetRevisionUploadUrl?SneakerId=" + id);
        // Blue Storm is the project name the flagged-project test expects to see on screen.
        call(customer, "POST", "services/app/Sneaker/AddRevision", "{\"sneakerId\":\"" + id + "\",\"filePath\":\"" + file
                + "\",\"projectName\":\"Blue Storm\",\"notes\":\"Blue laces\"}");
        call(customer, "POST", "services/app/Sneaker/Publish", "{\"id\":\"" + id + "\"}");
        return id;
    }

    /** A limited edition of the designer with one image; returns its id. */
    private static String edition(User designer, String name) {
        // The edition id is generated here, because the image upload and AddImage both use it
        // before Create sends it.
        String id = java.util.UUID.randomUUID().toString();
        String image = upload(designer, "services/app/BrinoRa/ImageUploadUrl?brinoRaId=" + id + "&extension=png");
        call(designer, "POST", "services/app/BrinoRa/AddImage?brinoRaId=" + id + "&path=" + image + "&positionInOrder=0", null);
        call(designer, "POST", "services/app/BrinoRa/Create", "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"price\":120,"
                + "\"description\":\"Hand painted\",\"brandId\":\"br-northpeak\",\"modelId\":\"m-trail-runner\",\"genders\":[\"1\"]}");
        return id;
    }

    /** A review of the designer by the customer, who completes a project the designer talked about; returns its id. */
    private static String review(User customer, User designer, String comment) {
        // The designer opens a conversation on the project, then the customer completes it with
        // rating 4. The first review listed for the designer, read with MaxResultCount=1 and
        // SkipCount=0, is returned as the new one.
        String project = project(customer);
        call(designer, "POST", "services/app/Messaging/CreateConversation", "{\"topicId\":\"" + project + "\",\"context\":0}");
        call(customer, "POST", "services/app/Project/Complete", "{\"projectId\":\"" + project + "\",\"rating\":4,\"comment\":\"" + comment + "\"}");
        return call(designer, "GET", "services/app/Review/GetReviews?Id=" + designer.id + "&MaxResultCount=1&SkipCount=0", null)
                .getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static String adminToken() {
        // Logs in as the admin again on every call; the null cast picks the String-token overload
        // of call.
        return call((String) null, "POST", "TokenAuth/Authenticate", "{\"userNameOrEmailAddress\":\"" + StandInServer.ADMIN_USERNAME
                + "\",\"password\":\"" + StandInServer.ADMIN_PASSWORD + "\"}").getAsJsonObject().get("accessToken").getAsString();
    }

    /** The user's report history as the stand-in holds it. */
    private static JsonObject history(User u) {
        // Read with the admin's token. Tests look at innapropriateCounts and at the sanctions
        // array, whose first element is the newest sanction.
        return call(adminToken(), "GET", "services/app/Report/GetUserReportHistoryData?Id=" + u.id, null).getAsJsonObject();
    }

    private static boolean canLogIn(User u) {
        // Uses send so the raw HTTP status is checked; any status other than 200 counts as a
        // refused login.
        return send(null, "POST", "TokenAuth/Authenticate",
                "{\"userNameOrEmailAddress\":\"" + u.name + "\",\"password\":\"Secret123\"}").statusCode() == 200;
    }

    private static void toggleBanned(User u) {
        // Flips the ban state, so the first call bans the user and a second call would lift the
        // ban.
        call(adminToken(), "POST", "services/app/User/ToggleBanned", "{\"id\":" + u.id + "}");
    }

    /** Starts the app as the admin; both tabs have loaded their first page when it returns. */
    private HomeActivity_ startAdmin() {
        HomeActivity_ home = startAs(StandInServer.ADMIN_USERNAME, StandInServer.ADMIN_PASSWORD);
        await(() -> !page(home, MonitorFlagsFragment.class).loading && !page(home, FlaggedUsersRootFragment.class).loading);
        return home;
    }

    private static <T extends Fragment> T page(HomeActivity_ home, Class<T> type) {
        // Returns the first child fragment of the shown screen that has the type; if none is
        // found, the test fails with the type's name.
        for (Fragment f : shownScreen(home).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of a list whose text view with that id shows the text. */
    private static View row(RecyclerView list, int textId, String text) {
        // Only rows currently laid out are checked, so an item scrolled out of view gives null
        // even when the adapter holds it. The short idle first lets pending layout settle.
        idle(200);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View awaitRow(RecyclerView list, int textId, String text) {
        // row is called again after the wait, so the returned view is the one laid out at that
        // moment.
        await(() -> row(list, textId, text) != null);
        return row(list, textId, text);
    }

    /** Starts the app as the admin and opens the flag on the owner's content from the monitor list. */
    private FlagInfoFragment_ openFlagOf(User owner) {
        HomeActivity_ home = startAdmin();
        // Clicks the first laid-out flag row that shows the owner's name, so the owner should have
        // only one flag listed.
        awaitRow(home.findViewById(R.id.flagsRecyclerView), R.id.usernameTextView, owner.name).performClick();
        idle(500);
        return (FlagInfoFragment_) shownScreen(home);
    }

    /** Starts the app as the admin and opens the flagged users tab. */
    private HomeActivity_ flaggedUsers() {
        HomeActivity_ home = startAdmin();
        ((TabLayout) home.findViewById(R.id.adminTabLayout)).getTabAt(1).select();
        idle(500);
        return home;
    }

    /** Types the user's name into the search field and returns the user's row once found. */
    private static View search(HomeActivity_ home, User u) {
        EditText input = home.findViewById(R.id.searchInput);
        input.requestFocus();
        input.setText(u.name);
        RecyclerView list = home.findViewById(R.id.flaggedUsersRecyclerView);
        // The adapter must hold exactly one item, so the wait also proves the search filtered out
        // every other user.
        await(() -> list.getAdapter().getItemCount() == 1 && row(list, R.id.username, u.name) != null);
        return row(list, R.id.username, u.name);
    }

    /** Opens the flagged user's screen from the flagged users tab, found by search. */
    private FlaggedUserInfoFragment_ openUser(User u) {
        HomeActivity_ home = flaggedUsers();
        search(home, u).performClick();
        idle(500);
        FlaggedUserInfoFragment_ info = (FlaggedUserInfoFragment_) shownScreen(home);
        // An empty profileFlags text means the user's statistics have not loaded yet.
        await(() -> !text(info.requireView(), R.id.profileFlags).isEmpty());
        return info;
    }

    /** Taps the button and the confirmation dialog's positive button, then waits for the home screen. */
    private static HomeActivity_ confirm(Fragment screen, int buttonId) {
        HomeActivity_ home = (HomeActivity_) screen.requireActivity();
        screen.requireView().findViewById(buttonId).performClick();
        // Uses the latest dialog Robolectric recorded, so no other dialog may open between the tap
        // and this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        await(() -> shownScreen(home) instanceof AdminHomeFragment_);
        return home;
    }

    /** The preview fragment the flag-info screen shows below the reports. */
    private static <T> T preview(FlagInfoFragment_ info, Class<T> type) {
        // contentFragment is looked up in the activity's fragment manager, not in the screen's
        // child manager.
        await(() -> type.isInstance(info.requireActivity().getSupportFragmentManager().findFragmentById(R.id.contentFragment)));
        return type.cast(info.requireActivity().getSupportFragmentManager().findFragmentById(R.id.contentFragment));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Both tab pages must exist: monitor flags at first, and flagged users once the pager has
     * moved to item 1.
     */
    @Test
    public void theAdminHomeShowsMonitorFlagsAndFlaggedUsersTabs() {
        HomeActivity_ home = startAdmin();
        assertTrue(shownScreen(home) instanceof AdminHomeFragment_);
        TabLayout tabs = home.findViewById(R.id.adminTabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(home.getString(R.string.monitor_flags), tabs.getTabAt(0).getText().toString());
        assertEquals(home.getString(R.string.flagged_users), tabs.getTabAt(1).getText().toString());
        page(home, MonitorFlagsFragment.class);
        tabs.getTabAt(1).select();
        idle(500);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.adminPager)).getCurrentItem());
        page(home, FlaggedUsersRootFragment.class);
    }

    @Test
    public void monitorFlagsListsUncheckedFlagsAndOpensOne() {
        User designer = user(true);
        // Two reports with different reasons on one profile make a single flag row, whose reason
        // label reads Multiple.
        reportProfile(user(false), designer, "Fake profile");
        reportProfile(user(false), designer, "Spam");
        HomeActivity_ home = startAdmin();
        RecyclerView list = home.findViewById(R.id.flagsRecyclerView);
        View flag = awaitRow(list, R.id.usernameTextView, designer.name);
        assertEquals(View.VISIBLE, flag.findViewById(R.id.multipleFlagReasons).getVisibility());
        assertEquals("Multiple", ((TextView) flag.findViewById(R.id.multipleFlagReasons)).getText().toString());
        flag.performClick();
        idle(500);
        assertTrue(shownScreen(home) instanceof FlagInfoFragment_);
    }

    @Test
    public void flagInfoListsTheReportsWithTheContentTypeAndPreview() {
        User designer = user(true);
        User first = user(false);
        // Two reports on one profile: the info screen lists both, and the Fake profile row shows
        // the first reporter's name.
        reportProfile(first, designer, "Fake profile");
        reportProfile(user(false), designer, "Spam");
        FlagInfoFragment_ info = openFlagOf(designer);
        assertEquals("PROFILE", text(info.requireView(), R.id.type));
        RecyclerView reports = info.requireView().findViewById(R.id.flagReasonsRecyclerView);
        View report = awaitRow(reports, R.id.reason, "Fake profile");
        assertEquals(first.name, text(report, R.id.username));
        assertEquals(2, reports.getAdapter().getItemCount());
        preview(info, FlaggedProfileFragment_.class);
    }

    @Test
    public void aFlaggedProfileShowsTheDesignerAndViewProfileOpensTheEditionTabs() {
        User designer = user(true);
        reportProfile(user(false), designer, "Fake profile");
        FlagInfoFragment_ info = openFlagOf(designer);
        FlaggedProfileFragment_ profile = preview(info, FlaggedProfileFragment_.class);
        // The designer's name is filled in after loading, so the test waits for it before opening
        // the full profile.
        await(() -> designer.name.equals(text(profile.requireView(), R.id.usernameTextView)));
        profile.requireView().findViewById(R.id.viewProfileButton).performClick();
        idle(500);
        HomeActivity_ home = (HomeActivity_) info.requireActivity();
        assertTrue(shownScreen(home) instanceof FlaggedProfileFragment_);
        View entire = shownScreen(home).requireView();
        assertEquals(View.VISIBLE, entire.findViewById(R.id.brinoRaPager).getVisibility());
        // The full profile must show the edition pager with its two tabs.
        assertEquals(2, ((TabLayout) entire.findViewById(R.id.limitedTabs)).getTabCount());
    }

    @Test
    public void aFlaggedProjectShowsItsRequirementAndOpensThe3dModel() {
        User customer = user(false);
        String project = project(customer);
        // A designer reports the customer's project. The flag row shows the content owner's name,
        // so openFlagOf looks for the customer.
        call(user(true), "POST", "services/app/Report/Sneaker", "{\"sneakerId\":\"" + project + "\",\"comment\":\"Offensive\"}");
        FlagInfoFragment_ info = openFlagOf(customer);
        View shown = preview(info, FlaggedProjectFragment.class).requireView();
        await(() -> "Blue Storm".equals(text(shown, R.id.projectName)));
        assertEquals(customer.name, text(shown, R.id.username));
        // Trail Runner is the name expected for the model id m-trail-runner that project() sends.
        assertEquals("Trail Runner", text(shown, R.id.selectedModelView));
        // The preview itself renders with OpenGL: only the destination reached is checked.
        shown.findViewById(R.id.view3DModel).performClick();
        assertEquals(R.id.modelPreviewFragment, NavHostFragment.findNavController(info).getCurrentDestination().getId());
    }

    @Test
    public void aFlaggedEditionShowsItsThumbnailsAndOpensTheViewer() {
        User designer = user(true);
        String edition = edition(designer, "Night Runner");
        call(user(false), "POST", "services/app/Report/BrinoRa", "{\"brinoRaId\":\"" + edition + "\",\"comment\":\"Copied\"}");
        FlagInfoFragment_ info = openFlagOf(designer);
        View shown = preview(info, FlaggedEditionFragment.class).requireView();
        await(() -> "Night Runner".equals(text(shown, R.id.brinoRaName)));
        RecyclerView thumbnails = shown.findViewById(R.id.imageRecyclerView);
        idle(200);
        assertEquals(1, thumbnails.getAdapter().getItemCount());
        // Tapping the only thumbnail must open a dialog.
        thumbnails.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFlaggedCommentShowsItsText() {
        User customer = user(false);
        User designer = user(true);
        String edition = edition(designer, "Day Runner");
        // Create returns the new comment with its id, which the designer then reports; the flag
        // row shows the commenting customer.
        String comment = call(customer, "POST", "services/app/Comment/Create", "{\"text\":\"Ugly shoes\",\"brinoRaId\":\"" + edition + "\"}")
                .getAsJsonObject().get("id").getAsString();
        call(designer, "POST", "services/app/Report/Comment", "{\"commentId\":\"" + comment + "\",\"text\":\"Rude\"}");
        FlagInfoFragment_ info = openFlagOf(customer);
        View shown = preview(info, FlaggedCommentFragment.class).requireView();
        await(() -> "Ugly shoes".equals(text(shown, R.id.flaggedComment)));
        assertEquals(customer.name, text(shown, R.id.username));
    }

    @Test
    public void aFlaggedReviewShowsItsRatingAndComment() {
        User customer = user(false);
        User designer = user(true);
        // review() leaves a rating of 4 with this comment, and the preview must show both.
        String review = review(customer, designer, "Never answered");
        call(designer, "POST", "services/app/Report/Review", "{\"reviewId\":\"" + review + "\",\"comment\":\"Not true\"}");
        FlagInfoFragment_ info = openFlagOf(customer);
        View shown = preview(info, FlaggedReviewFragment.class).requireView();
        await(() -> "Never answered".equals(text(shown, R.id.comment)));
        assertEquals(4f, ((RatingBar) shown.findViewById(R.id.rating)).getRating(), 0f);
    }

    @Test
    public void markAsCheckedDismissesTheFlag() {
        User designer = user(true);
        reportProfile(user(false), designer, "Fake profile");
        FlagInfoFragment_ info = openFlagOf(designer);
        HomeActivity_ home = (HomeActivity_) info.requireActivity();
        // Marking as checked needs no confirmation, unlike the inappropriate, warning, ban and
        // unban actions that go through confirm.
        info.requireView().findViewById(R.id.markAsChecked).performClick();
        await(() -> shownScreen(home) instanceof AdminHomeFragment_);
        idle(500);
        assertNull(row(home.findViewById(R.id.flagsRecyclerView), R.id.usernameTextView, designer.name));
        // A checked flag leaves the profile's inappropriate count at 0, while the same flow
        // through markAsInappropriate raises it to 1.
        assertEquals(0, history(designer).getAsJsonObject("innapropriateCounts").get("profile").getAsInt());
    }

    @Test
    public void markAsInappropriateAfterConfirmation() {
        User designer = user(true);
        reportProfile(user(false), designer, "Fake profile");
        FlagInfoFragment_ info = openFlagOf(designer);
        HomeActivity_ home = confirm(info, R.id.markAsInappropriate);
        assertEquals(1, history(designer).getAsJsonObject("innapropriateCounts").get("profile").getAsInt());
        idle(500);
        assertNull(row(home.findViewById(R.id.flagsRecyclerView), R.id.usernameTextView, designer.name));
    }

    @Test
    public void flaggedUsersAreListedAndSearchedAndOpen() {
        User designer = user(true);
        reportProfile(user(false), designer, "Fake profile");
        reportProfile(user(false), designer, "Spam");
        User banned = user(true);
        reportProfile(user(false), banned, "Spam");
        toggleBanned(banned);
        // The first unbanned flagged user in the server's own order is what the list's first row
        // must show, with the same flag count.
        JsonObject first = call(adminToken(), "GET", "services/app/Report/GetReportedUsers?GetBanned=false&MaxResultCount=20&SkipCount=0", null)
                .getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject();
        HomeActivity_ home = flaggedUsers();
        RecyclerView list = home.findViewById(R.id.flaggedUsersRecyclerView);
        idle(200);
        assertEquals(first.getAsJsonObject("user").get("userName").getAsString(), text(list.getChildAt(0), R.id.username));
        assertEquals(first.get("numberOfFlags").getAsString(), text(list.getChildAt(0), R.id.flagsNumber));

        // Two reports give a count of 2. Search also finds the banned user, whose row shows the
        // banned label, while the designer's label is gone.
        View row = search(home, designer);
        assertEquals("2", text(row, R.id.flagsNumber));
        assertEquals(View.GONE, row.findViewById(R.id.bannedLabel).getVisibility());
        View found = search(home, banned);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, found.findViewById(R.id.bannedLabel).getVisibility());
        found.performClick();
        idle(500);
        assertTrue(shownScreen(home) instanceof FlaggedUserInfoFragment_);
    }

    @Test
    public void aFlaggedUserShowsStatisticsAndTheLastSanction() {
        User customer = user(false);
        User designer = user(true);
        // Each report is made on a new project of the customer, three in all. A warning is sent
        // between the second and third, so the last action must read Warning.
        call(designer, "POST", "services/app/Report/Sneaker", "{\"sneakerId\":\"" + project(customer) + "\",\"comment\":\"Offensive\"}");
        call(designer, "POST", "services/app/Report/Sneaker", "{\"sneakerId\":\"" + project(customer) + "\",\"comment\":\"Copied\"}");
        call(adminToken(), "GET", "services/app/User/SendWarning?Id=" + customer.id, null);
        call(user(true), "POST", "services/app/Report/Sneaker", "{\"sneakerId\":\"" + project(customer) + "\",\"comment\":\"Spam\"}");
        View shown = openUser(customer).requireView();
        assertEquals(customer.name, text(shown, R.id.username));
        assertEquals("3", text(shown, R.id.projectFlags));
        assertEquals("0", text(shown, R.id.profileFlags));
        await(() -> !text(shown, R.id.lastAction).isEmpty());
        assertEquals(shown.getContext().getString(R.string.last_action, "Warning"), text(shown, R.id.lastAction));
        assertEquals(shown.getContext().getString(R.string.sanctioned_by, StandInServer.ADMIN_USERNAME), text(shown, R.id.sanctionedBy));
    }

    @Test
    public void aFlaggedUsersUncheckedFlagsOpenTheFlagInfo() {
        User designer = user(true);
        reportProfile(user(false), designer, "Fake profile");
        String edition = edition(designer, "Moon Runner");
        call(user(false), "POST", "services/app/Report/BrinoRa", "{\"brinoRaId\":\"" + edition + "\",\"comment\":\"Copied\"}");
        // The user has two unchecked flags, one on the profile and one on an edition. Opening the
        // Copied one must lead to a BRINORA flag info with the edition preview.
        FlaggedUserInfoFragment_ info = openUser(designer);
        RecyclerView flags = info.requireView().findViewById(R.id.uncheckedFlags);
        View flag = awaitRow(flags, R.id.flagReason, "Copied");
        assertEquals(2, flags.getAdapter().getItemCount());
        flag.performClick();
        idle(500);
        Fragment shown = shownScreen((HomeActivity_) info.requireActivity());
        assertEquals("BRINORA", text(shown.requireView(), R.id.type));
        preview((FlagInfoFragment_) shown, FlaggedEditionFragment.class);
    }

    @Test
    public void sendAWarningAfterConfirmation() {
        User designer = user(true);
        reportProfile(user(false), designer, "Fake profile");
        reportProfile(user(false), user(true), "Spam");
        FlaggedUserInfoFragment_ info = openUser(designer);
        HomeActivity_ home = confirm(info, R.id.sendWarning);
        JsonObject last = history(designer).getAsJsonArray("sanctions").get(0).getAsJsonObject();
        assertEquals("Warning", last.getAsJsonObject("action").get("name").getAsString());
        // The searched list is cleared and reloaded from its first page.
        int total = call(adminToken(), "GET", "services/app/Report/GetReportedUsers?GetBanned=false&MaxResultCount=1&SkipCount=0", null)
                .getAsJsonObject().get("totalCount").getAsInt();
        RecyclerView list = home.findViewById(R.id.flaggedUsersRecyclerView);
        // The reloaded list must reach the smaller of the total and 20, the page size the test
        // assumes, and must no longer show the warned designer.
        await(() -> list.getAdapter().getItemCount() >= Math.min(total, 20) && row(list, R.id.username, designer.name) == null);
        assertEquals("", ((EditText) home.findViewById(R.id.searchInput)).getText().toString());
        idle(500);
        List<FlaggedUser> shown = page(home, FlaggedUsersRootFragment.class).flaggedUsers;
        // Comparing the count of distinct ids with the size checks that the reload added no user
        // twice.
        assertEquals(shown.size(), shown.stream().map(u -> u.getFlaggedUserInfo().getId()).distinct().count());
    }

    @Test
    public void banAfterConfirmationAndTheUserCanNoLongerLogIn() {
        User designer = user(true);
        reportProfile(user(false), designer, "Fake profile");
        FlaggedUserInfoFragment_ info = openUser(designer);
        HomeActivity_ home = confirm(info, R.id.banUser);
        // The ban is checked on the server by a refused login, then on screen by the banned label,
        // found through search.
        assertFalse(canLogIn(designer));
        View row = search(home, designer);
        assertEquals(View.VISIBLE, row.findViewById(R.id.bannedLabel).getVisibility());
    }

    @Test
    public void unbanAfterConfirmationLetsTheUserLogInAgain() {
        User designer = user(true);
        reportProfile(user(false), designer, "Fake profile");
        // The user is banned on the server first, so the screen offers Unban; the newest sanction
        // must then read Unban.
        toggleBanned(designer);
        FlaggedUserInfoFragment_ info = openUser(designer);
        confirm(info, R.id.unbanUser);
        assertTrue(canLogIn(designer));
        assertEquals("Unban", history(designer).getAsJsonArray("sanctions").get(0).getAsJsonObject().getAsJsonObject("action").get("name").getAsString());
    }

    @Test
    public void aFailedWarningEnablesTheButtonAgain() {
        User designer = user(true);
        reportProfile(user(false), designer, "Fake profile");
        FlaggedUserInfoFragment_ info = openUser(designer);
        // The user deletes their own account before the warning, so the warning request fails. The
        // button must be disabled while the request runs, enabled again afterwards, and the user
        // screen must stay shown.
        call(designer, "DELETE", "services/app/User/HardDelete?password=Secret123", null);
        View warn = info.requireView().findViewById(R.id.sendWarning);
        warn.performClick();
        assertFalse(warn.isEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        await(warn::isEnabled);
        assertTrue(shownScreen((HomeActivity_) info.requireActivity()) instanceof FlaggedUserInfoFragment_);
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    /** Runs the main looper for the given real time, so timers off the looper (debounce) can fire. */
    private static void pause(long millis) {
        // The end time is fixed before waiting, so the loop runs for at least the given
        // milliseconds of wall-clock time.
        long until = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= until);
    }

    @Test
    public void theFlagsListLoadsTheNextPageAtItsEndAndRefreshesFromTheStart() {
        User customer = user(false);
        User designer = user(true);
        String edition = edition(designer, "Page Runner");
        // 21 reported comments make at least 21 unchecked flags, one more than a page of 20.
        for (int i = 0; i < 21; i++) {
            String comment = call(customer, "POST", "services/app/Comment/Create", "{\"text\":\"Comment " + i + "\",\"brinoRaId\":\"" + edition + "\"}")
                    .getAsJsonObject().get("id").getAsString();
            call(designer, "POST", "services/app/Report/Comment", "{\"commentId\":\"" + comment + "\",\"text\":\"Rude\"}");
        }
        // totalCount covers every unchecked flag on the server, not only these 21, so after the
        // second page the list must hold min(total, 40) items.
        int total = call(adminToken(), "GET", "services/app/Report/GetUnChecked?MaxResultCount=1&SkipCount=0", null)
                .getAsJsonObject().get("totalCount").getAsInt();
        HomeActivity_ home = startAdmin();
        RecyclerView list = home.findViewById(R.id.flagsRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling to the twentieth row, index 19, reaches the end of the first page and loads
        // the next one.
        list.scrollToPosition(19);
        await(() -> list.getAdapter().getItemCount() == Math.min(total, 40));

        User late = user(true);
        reportProfile(user(false), late, "Late");
        // A pull refresh starts again from the first page: the late flag is found, and the count
        // drops back to 20.
        pull(home.findViewById(R.id.swipeContainer));
        list.scrollToPosition(0);
        awaitRow(list, R.id.usernameTextView, late.name);
        assertEquals(20, list.getAdapter().getItemCount());

        // A pull while the next page is still on its way shows the first page alone.
        list.scrollToPosition(19);
        // laidOut makes the scroll to index 19 take effect, so the next-page load has started
        // before the pull.
        laidOut(list);
        pull(home.findViewById(R.id.swipeContainer));
        // The pause gives a late page time to arrive; the count must still be 20, so that page is
        // not appended.
        pause(1000);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void searchWaitsForTypingToPauseAndEmptyTextReloadsTheList() {
        User designer = user(true);
        reportProfile(user(false), designer, "Fake profile");
        User banned = user(true);
        reportProfile(user(false), banned, "Spam");
        toggleBanned(banned);
        HomeActivity_ home = flaggedUsers();
        RecyclerView list = home.findViewById(R.id.flaggedUsersRecyclerView);
        int all = list.getAdapter().getItemCount();
        // The unfiltered list does not show the banned user, yet search must find it.
        assertNull(row(list, R.id.username, banned.name));
        EditText search = home.findViewById(R.id.searchInput);
        search.requestFocus();
        // Two quick edits. Right after them the list is unchanged, because the search runs only
        // once typing pauses, and then only the full name is searched.
        search.setText(banned.name.substring(0, 3));
        search.setText(banned.name);
        assertEquals(all, list.getAdapter().getItemCount());
        await(() -> list.getAdapter().getItemCount() == 1 && row(list, R.id.username, banned.name) != null);

        // Clearing the text reloads the unfiltered list after the pause, with the same count as
        // before and the banned user absent again.
        search.setText("");
        pause(800);
        assertEquals(all, list.getAdapter().getItemCount());
        assertNull(row(list, R.id.username, banned.name));
    }

    @Test
    public void theUserScreenShowsEachTypesCountsTheLastSanctionAndOnlyUnbanWhenBanned() {
        User customer = user(false);
        User designer = user(true);
        String project = project(customer);
        // Three reports on one project give 3 project flags. Two comments, each reported and
        // marked inappropriate with type 3 (COMMENT), give 2 comment flags and 2 comment marks.
        for (int i = 0; i < 3; i++) {
            call(user(true), "POST", "services/app/Report/Sneaker", "{\"sneakerId\":\"" + project + "\",\"comment\":\"Offensive\"}");
        }
        String edition = edition(designer, "Count Runner");
        for (int i = 0; i < 2; i++) {
            String comment = call(customer, "POST", "services/app/Comment/Create", "{\"text\":\"Bad " + i + "\",\"brinoRaId\":\"" + edition + "\"}")
                    .getAsJsonObject().get("id").getAsString();
            call(designer, "POST", "services/app/Report/Comment", "{\"commentId\":\"" + comment + "\",\"text\":\"Rude\"}");
            call(adminToken(), "POST", "services/app/Report/MarkAsInappropriate", "{\"contentId\":\"" + comment + "\",\"type\":3}");
        }
        call(designer, "POST", "services/app/Report/Review", "{\"reviewId\":\"" + review(customer, designer, "Slow") + "\",\"comment\":\"Lies\"}");
        // Type 1 is PROJECT, so this adds one project mark. The warning and then the ban make Ban
        // the last action.
        call(adminToken(), "POST", "services/app/Report/MarkAsInappropriate", "{\"contentId\":\"" + project + "\",\"type\":1}");
        call(adminToken(), "GET", "services/app/User/SendWarning?Id=" + customer.id, null);
        toggleBanned(customer);

        View shown = openUser(customer).requireView();
        // Both arrays follow the FlaggedContentType order: profile, project, brinoRa, comment,
        // review.
        String[] counts = {"0", "3", "0", "2", "1"};
        int[] flags = {R.id.profileFlags, R.id.projectFlags, R.id.brinoRaFlags, R.id.commentFlags, R.id.reviewFlags};
        for (int i = 0; i < flags.length; i++) {
            assertEquals(counts[i], text(shown, flags[i]));
        }
        String[] marks = {"0", "1", "0", "2", "0"};
        int[] markViews = {R.id.profileMarks, R.id.projectMarks, R.id.brinoRaMarks, R.id.commentMarks, R.id.reviewMarks};
        for (int i = 0; i < markViews.length; i++) {
            assertEquals(marks[i], text(shown, markViews[i]));
        }
        assertEquals("0", text(shown, R.id.flagsNumber));
        await(() -> !text(shown, R.id.lastAction).isEmpty());
        assertEquals(shown.getContext().getString(R.string.last_action, "Ban"), text(shown, R.id.lastAction));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.bannedLabel).getVisibility());
        assertEquals("Banned", text(shown, R.id.bannedLabel));
        // A banned user is offered only Unban; the warning and ban buttons are hidden.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.unbanUser).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.sendWarning).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.banUser).getVisibility());
    }

    @Test
    public void eachContentTypeOnTheWirePicksItsPreview() {
        User designer = user(true);
        User customer = user(false);
        // Maps each content id to the type it must come back as; the profile flag's id is the
        // designer's user id as a string.
        Map<String, FlaggedContentType> types = new HashMap<>();
        reportProfile(customer, designer, "Fake");
        types.put(String.valueOf(designer.id), FlaggedContentType.PROFILE);
        String edition = edition(designer, "Type Runner");
        call(customer, "POST", "services/app/Report/BrinoRa", "{\"brinoRaId\":\"" + edition + "\",\"comment\":\"Copied\"}");
        types.put(edition, FlaggedContentType.BRINORA);
        String project = project(customer);
        call(designer, "POST", "services/app/Report/Sneaker", "{\"sneakerId\":\"" + project + "\",\"comment\":\"Offensive\"}");
        types.put(project, FlaggedContentType.PROJECT);
        String comment = call(customer, "POST", "services/app/Comment/Create", "{\"text\":\"Meh\",\"brinoRaId\":\"" + edition + "\"}")
                .getAsJsonObject().get("id").getAsString();
        call(designer, "POST", "services/app/Report/Comment", "{\"commentId\":\"" + comment + "\",\"text\":\"Rude\"}");
        types.put(comment, FlaggedContentType.COMMENT);
        String review = review(customer, designer, "Slow");
        call(designer, "POST", "services/app/Report/Review", "{\"reviewId\":\"" + review + "\",\"comment\":\"Lies\"}");
        types.put(review, FlaggedContentType.REVIEW);
        // Indexed by ordinal in enum order, so index 3, COMMENT, gives FlaggedCommentFragment.
        Class<?>[] previews = {FlaggedProfileFragment_.class, FlaggedProjectFragment.class, FlaggedEditionFragment.class,
                FlaggedCommentFragment.class, FlaggedReviewFragment.class};

        HomeActivity_ home = startAdmin();
        int seen = 0;
        for (User owner : new User[]{designer, customer}) {
            // Flags are read per owner through the app's own FlagRepository: the designer's
            // profile and edition, and the customer's project, comment and review, five in all.
            for (Flag flag : component().flagServiceProvider.get().api.getFlags(new PaginationQuery<>(owner.id, 20, 0)).blockingGet().getResult().getItems()) {
                assertEquals(types.get(flag.getId()), flag.getFlaggedContentType());
                // Opens each flag's info by direct navigation, not through a list row.
                NavHostFragment.findNavController(shownScreen(home)).navigate(new ActionAdminHomeToFlagInfo(flag, null));
                idle(500);
                FlagInfoFragment_ info = (FlagInfoFragment_) shownScreen(home);
                assertEquals(flag.getFlaggedContentType().toString(), text(info.requireView(), R.id.type));
                preview(info, previews[flag.getFlaggedContentType().ordinal()]);
                // Navigating up returns to the admin home, where the next navigation starts.
                NavHostFragment.findNavController(info).navigateUp();
                idle(500);
                seen++;
            }
        }
        assertEquals(5, seen);
    }
}
