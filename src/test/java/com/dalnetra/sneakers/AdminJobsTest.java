package com.dalnetra.sneakers;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.ui.home.admin.AdminHomeFragment_;
import com.dalnetra.sneakers.ui.home.admin.monitor_flags.flag_info.FlagInfoFragment_;
import com.dalnetra.sneakers.ui.home.admin.monitor_flags.flag_info.types.profile.FlaggedProfileFragment_;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import app.flag.detail2.FlaggedCommentFragment;
import app.flag.detail2.FlaggedProjectFragment;
import app.flag.detail2.FlaggedReviewFragment;
import app.flag.users.FlaggedUsersRootFragment;
import app.flags.monitor.ui.MonitorFlagsFragment;
import stubserver.StandInServer;
import ui.flagged.edition.FlaggedEditionFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The admin's jobs: flags, flagged content, flagged users, warnings and bans, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AdminJobsTest extends AppTest {
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    /** A user registered on the stand-in, logged in over HTTP. */
    private static final class User {
        String name;
        String token;
        int id;
    }

    private User user(boolean designer) {
        User u = new User();
        u.name = register(designer);
        JsonObject session = call((String) null, "POST", "TokenAuth/Authenticate",
                "{\"userNameOrEmailAddress\":\"" + u.name + "\",\"password\":\"Secret123\"}").getAsJsonObject();
        u.token = session.get("accessToken").getAsString();
        u.id = session.get("userId").getAsInt();
        return u;
    }

    /** One call to the stand-in; returns the envelope's result. */
    private static JsonElement call(User as, String method, String path, String json) {
        return call(as == null ? null : as.token, method, path, json);
    }

    private static JsonElement call(String token, String method, String path, String json) {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(SERVER.baseUrl() + path))
                .header("Content-Type", "application/json")
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try {
            HttpResponse<String> response = HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
            assertTrue(path + ": " + response.body(), response.statusCode() < 300);
            return JsonParser.parseString(response.body()).getAsJsonObject().get("result");
        } catch (java.io.IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void reportProfile(User reporter, User designer, String reason) {
        call(reporter, "POST", "services/app/Report/Designer", "{\"designerId\":" + designer.id + ",\"comment\":\"" + reason + "\"}");
    }

    /** Gets an upload slot from the stand-in, puts a few bytes there and returns the slot's path. */
    private static String upload(User owner, String slotCall) {
        JsonObject slot = call(owner, "GET", slotCall, null).getAsJsonObject();
        try {
            HTTP.send(HttpRequest.newBuilder(URI.create(slot.get("url").getAsString()))
                    .PUT(HttpRequest.BodyPublishers.ofByteArray(new byte[]{1, 2, 3})).build(), HttpResponse.BodyHandlers.discarding());
        } catch (java.io.IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
        return slot.get("path").getAsString();
    }

    /** A published project of the customer with one revision; returns its id. */
    private static String project(User customer) {
        String id = call(customer, "POST", "services/app/Sneaker/Create",
                "{\"modelId\":\"m-trail-runner\",\"gender\":1,\"sizeId\":1100}").getAsJsonObject().get("id").getAsString();
        String file = upload(customer, "services/app/Sneaker/GetRevisionUploadUrl?SneakerId=" + id);
        call(customer, "POST", "services/app/Sneaker/AddRevision", "{\"sneakerId\":\"" + id + "\",\"filePath\":\"" + file
                + "\",\"projectName\":\"Blue Storm\",\"notes\":\"Blue laces\"}");
        call(customer, "POST", "services/app/Sneaker/Publish", "{\"id\":\"" + id + "\"}");
        return id;
    }

    /** A limited edition of the designer with one image; returns its id. */
    private static String edition(User designer, String name) {
        String id = java.util.UUID.randomUUID().toString();
        String image = upload(designer, "services/app/BrinoRa/ImageUploadUrl?brinoRaId=" + id + "&extension=png");
        call(designer, "POST", "services/app/BrinoRa/AddImage?brinoRaId=" + id + "&path=" + image + "&positionInOrder=0", null);
        call(designer, "POST", "services/app/BrinoRa/Create", "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"price\":120,"
                + "\"description\":\"Hand painted\",\"brandId\":\"br-northpeak\",\"modelId\":\"m-trail-runner\",\"genders\":[\"1\"]}");
        return id;
    }

    /** A review of the designer by the customer, who completes a project the designer talked about; returns its id. */
    private static String review(User customer, User designer, String comment) {
        String project = project(customer);
        call(designer, "POST", "services/app/Messaging/CreateConversation", "{\"topicId\":\"" + project + "\",\"context\":0}");
        call(customer, "POST", "services/app/Project/Complete", "{\"projectId\":\"" + project + "\",\"rating\":4,\"comment\":\"" + comment + "\"}");
        return call(designer, "GET", "services/app/Review/GetReviews?Id=" + designer.id + "&MaxResultCount=1&SkipCount=0", null)
                .getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString();
    }

    private HomeActivity_ startAdmin() {
        return startAs(StandInServer.ADMIN_USERNAME, StandInServer.ADMIN_PASSWORD);
    }

    private static <T extends Fragment> T page(HomeActivity_ home, Class<T> type) {
        for (Fragment f : shownScreen(home).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of a list whose text view with that id shows the text. */
    private static View row(RecyclerView list, int textId, String text) {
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
        await(() -> row(list, textId, text) != null);
        return row(list, textId, text);
    }

    /** Starts the app as the admin and opens the flag on the owner's content from the monitor list. */
    private FlagInfoFragment_ openFlagOf(User owner) {
        HomeActivity_ home = startAdmin();
        awaitRow(home.findViewById(R.id.flagsRecyclerView), R.id.usernameTextView, owner.name).performClick();
        idle(500);
        return (FlagInfoFragment_) shownScreen(home);
    }

    /** The preview fragment the flag-info screen shows below the reports. */
    private static <T extends Fragment> T preview(FlagInfoFragment_ info, Class<T> type) {
        await(() -> type.isInstance(info.requireActivity().getSupportFragmentManager().findFragmentById(R.id.contentFragment)));
        return type.cast(info.requireActivity().getSupportFragmentManager().findFragmentById(R.id.contentFragment));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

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
        await(() -> designer.name.equals(text(profile.requireView(), R.id.usernameTextView)));
        profile.requireView().findViewById(R.id.viewProfileButton).performClick();
        idle(500);
        HomeActivity_ home = (HomeActivity_) info.requireActivity();
        assertTrue(shownScreen(home) instanceof FlaggedProfileFragment_);
        View entire = shownScreen(home).requireView();
        assertEquals(View.VISIBLE, entire.findViewById(R.id.brinoRaPager).getVisibility());
        assertEquals(2, ((TabLayout) entire.findViewById(R.id.limitedTabs)).getTabCount());
    }

    @Test
    public void aFlaggedProjectShowsItsRequirementAndOpensThe3dModel() {
        User customer = user(false);
        String project = project(customer);
        call(user(true), "POST", "services/app/Report/Sneaker", "{\"sneakerId\":\"" + project + "\",\"comment\":\"Offensive\"}");
        FlagInfoFragment_ info = openFlagOf(customer);
        View shown = preview(info, FlaggedProjectFragment.class).requireView();
        await(() -> "Blue Storm".equals(text(shown, R.id.projectName)));
        assertEquals(customer.name, text(shown, R.id.username));
        assertEquals("Trail Runner", text(shown, R.id.selectedModelView));
        // The preview itself renders with OpenGL (issue 9's part): only the destination reached is checked.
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
        thumbnails.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFlaggedCommentShowsItsText() {
        User customer = user(false);
        User designer = user(true);
        String edition = edition(designer, "Day Runner");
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
        String review = review(customer, designer, "Never answered");
        call(designer, "POST", "services/app/Report/Review", "{\"reviewId\":\"" + review + "\",\"comment\":\"Not true\"}");
        FlagInfoFragment_ info = openFlagOf(customer);
        View shown = preview(info, FlaggedReviewFragment.class).requireView();
        await(() -> "Never answered".equals(text(shown, R.id.comment)));
        assertEquals(4f, ((RatingBar) shown.findViewById(R.id.rating)).getRating(), 0f);
    }
}
