/*
 * Robolectric tests that drive the home activity through search, filters, designer profiles,
 * following, reports, reviews and the create-edition form. Each test first builds its data over
 * HTTP with the inherited helpers (register, authenticate, call, put), wrapped by the private
 * helpers at the top. It then works the screens through the view helpers. Finally it checks both
 * the widgets and, often, a fresh server query. Background loads and debounces are waited out with
 * await and idle. Before each test a ContentProvider is registered under the media store
 * authority, with its two static file lists emptied; it backs the image picker and the copies the
 * form writes.
 */
package com.dalnetra.sneakers;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.Spinner;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.ui.home.filter.FilterFragment_;
import com.dalnetra.sneakers.ui.home.search.SearchFragment_;
import com.dalnetra.sneakers.ui.home.search.designer_profile.QuaroVioFragment_;
import com.dalnetra.sneakers.ui.home.search.designer_profile.limited_edition.details.BrinoRaDetailsFragment_;
import com.dalnetra.sneakers.ui.home.settings.reviews.DesignerReviewsFragment_;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import app.brinora.image.CreateBrinoRaFragment;
import app.designer.review.ReviewsFragment;
import com.asksira.bsimagepicker.BSImagePicker;
import com.dalnetra.sneakers.ui.home.settings.limited_edition.CreateBrinoRaFragment_;
import com.dalnetra.sneakers.usecase.limited_edition.model.CreateBrinoRa;
import app.quarovio.limitededitions.GeneratedLimitedEditionsFragment;
import app.quarovio.limitededitions.LimitedEditionsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, filters, designer profiles, follows, reviews and limited editions, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends AppTest {

    // ---------------------------------------------------------------- data through the stand-in's HTTP calls

    private static String token(String name, String password) {
        // Reads the accessToken member of the login response; if the response has no such member,
        // Gson's get returns null and getAsString throws.
        return authenticate(name, password).get("accessToken").getAsString();
    }

    /**
     * Convenience for accounts that use the password the tests log in with throughout the class.
     */
    private static String token(String name) {
        return token(name, "Secret123");
    }

    /**
     * Logs in again on every call, so each use costs a full authentication round trip.
     */
    private static int userId(String name) {
        return authenticate(name, "Secret123").get("userId").getAsInt();
    }

    /** The designer publishes an edition of the model with one uploaded picture; returns its id. */
    private static String edition(String designer, String name, String brandId, String modelId, int gender) {
        String token = token(designer);
        // The id is chosen here, not by the server, so that the upload slot, the image
        // registration and the Create call all name the same edition before it exists.
        String id = UUID.randomUUID().toString();
        // The slot response carries both a url to upload to and a path that the AddImage call
        // needs afterwards.
        JsonObject slot = call(token, "GET", "services/app/BrinoRa/ImageUploadUrl?brinoRaId=" + id + "&extension=png", null).getAsJsonObject();
        // Three placeholder bytes are enough content for the upload to count.
        put(slot.get("url").getAsString(), new byte[]{1, 2, 3});
        // The path is URL-encoded because it travels in the query string; position 0 makes this
        // the edition's first picture.
        call(token, "POST", "services/app/BrinoRa/AddImage?brinoRaId=" + id + "&path="
                + URLEncoder.encode(slot.get("path").getAsString(), StandardCharsets.UTF_8) + "&positionInOrder=0", "");
        // The JSON is built by concatenation, so the name, brandId and modelId must not contain
        // quotes or backslashes; the price is fixed at 10.5 and the genders array holds the single
        // given value.
        call(token, "POST", "services/app/BrinoRa/Create", "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"price\":10.5,\"description\":\"d\",\"brandId\":\""
                + brandId + "\",\"modelId\":\"" + modelId + "\",\"genders\":[" + gender + "]}");
        return id;
    }

    private static String edition(String designer) {
        // Defaults used wherever the brand, model and gender do not matter to the test.
        return edition(designer, "Edition", "br-northpeak", "m-trail-runner", 1);
    }

    /** A customer buys the edition through a conversation and reviews its designer. */
    private String review(String editionId, int rating, String comment) {
        // A new customer is registered on every call, so each review comes from a distinct
        // account.
        String customer = register(false);
        String token = token(customer);
        // Opens a conversation on the edition with context 1 and keeps its id for the completion
        // call.
        String conversation = call(token, "POST", "services/app/Messaging/CreateConversation", "{\"topicId\":\"" + editionId + "\",\"context\":1}")
                .getAsJsonObject().get("id").getAsString();
        // Completing the conversation with a rating and a comment is what records the review; the
        // comment is concatenated into the JSON, so it must not contain quotes.
        call(token, "POST", "services/app/Messaging/CompleteConversation", "{\"conversationId\":\"" + conversation + "\",\"rating\":" + rating
                + ",\"comment\":\"" + comment + "\"}");
        return customer;
    }

    /** The reasons of the open reports on that content, as the admin sees them. */
    private static String reportReasons(int type, String contentId) {
        // Reads the reports as the admin, whose credentials come from the server class's
        // constants.
        String admin = token(stubserver.StandInServer.ADMIN_USERNAME, stubserver.StandInServer.ADMIN_PASSWORD);
        // Other tests may have published new terms, which the admin accepts first.
        call(admin, "POST", "services/app/Account/SetTCPP?hasAccepted=true", "");
        // Only the first page of up to 20 reasons is read, which is enough for the single reports
        // these tests make.
        JsonObject page = call(admin, "GET",
                "services/app/Report/GetReportReasons?Type=" + type + "&ContentId=" + contentId + "&MaxResultCount=20&SkipCount=0", null).getAsJsonObject();
        // Joins the reasons with commas. One report yields exactly its reason, and no report
        // yields an empty string, which lets callers compare for equality.
        return java.util.stream.StreamSupport.stream(page.getAsJsonArray("items").spliterator(), false).map(i -> i.getAsJsonObject().get("reason").getAsString()).collect(Collectors.joining(","));
    }

    // ---------------------------------------------------------------- screen helpers

    private static View view(Fragment screen, int id) {
        // requireView throws if the fragment's view has not been created yet.
        return screen.requireView().findViewById(id);
    }

    private static String text(Fragment screen, int id) {
        // Fails with a ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) view(screen, id)).getText().toString();
    }

    private static void tapItem(RecyclerView list, int position) {
        // The 500 ms idle gives the click's navigation or loading time to run before the caller
        // inspects the screen.
        row(list, position).performClick();
        idle(500);
    }

    private static SearchFragment_ openSearch(HomeActivity_ home) {
        // Switches the bottom navigation, then takes whatever screen is shown, which must be the
        // search fragment or the cast fails.
        openTab(home, R.id.search_navigation);
        return (SearchFragment_) shownScreen(home);
    }

    /** Types the phrase into the search field and lets the debounce pass. */
    private static void search(SearchFragment_ search, String phrase) {
        // The field is clicked before the text is set, as a user would focus it first.
        view(search, R.id.searchInput).performClick();
        ((EditText) view(search, R.id.searchInput)).setText(phrase);
        // The 600 ms idle is meant to outlast the delay before the search runs; the pause test
        // below finds no results after 300 ms of sleep and 100 ms of idling.
        idle(600);
    }

    /** Finds the designer through search and opens the profile. */
    private static QuaroVioFragment_ openProfile(HomeActivity_ home, String designer) {
        SearchFragment_ screen = openSearch(home);
        search(screen, designer);
        // Requires exactly one matching designer, so the name passed must be unique on the server,
        // as freshly registered names are.
        await(() -> screen.designerAdapter.getItemCount() == 1);
        tapItem((RecyclerView) view(screen, R.id.designersRecyclerView), 0);
        QuaroVioFragment_ profile = (QuaroVioFragment_) shownScreen(home);
        loaded(profile);
        return profile;
    }

    /** Waits for the profile and the first page of both its editions tabs. */
    private static void loaded(QuaroVioFragment_ profile) {
        // Two child fragments means both pager tabs exist. Every child is cast to
        // LimitedEditionsFragment, so any other child fragment would make this throw.
        await(() -> profile.loadedDesigner != null && profile.getChildFragmentManager().getFragments().size() == 2
                && profile.getChildFragmentManager().getFragments().stream().noneMatch(f -> ((LimitedEditionsFragment) f).isLoading));
    }

    /** The profile's editions tab at that position, once its first page is in. */
    private static LimitedEditionsFragment tab(QuaroVioFragment_ profile, int position) {
        ViewPager pager = (ViewPager) view(profile, R.id.brinoRaPager);
        pager.setCurrentItem(position);
        idle(300);
        // Tabs are told apart by showMostLiked rather than by order in the fragment manager.
        // Position 1 wants the most-liked tab; any other position gets the other one, and if no
        // tab matches, get throws NoSuchElementException.
        LimitedEditionsFragment tab = (LimitedEditionsFragment) profile.getChildFragmentManager().getFragments().stream()
                .filter(f -> ((LimitedEditionsFragment) f).showMostLiked == (position == 1)).findFirst().get();
        await(() -> !tab.isLoading);
        return tab;
    }

    private static Dialog latestDialog() {
        // May return null when no dialog has been shown in this test's environment.
        return ShadowDialog.getLatestDialog();
    }

    private static void clickPopupItem(int itemId) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly instead of clicking a menu row; a popup without a
        // listener would make this throw.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        idle(200);
    }

    /** Confirms the flag dialog, then refuses an empty reason and sends the given one. */
    private static void flagWith(String reason) {
        // The first dialog only asks for confirmation; confirming it opens the reason input
        // dialog, which is the next latest dialog.
        latestDialog().findViewById(R.id.positiveButton).performClick();
        Dialog input = latestDialog();
        // Submitting the empty field must produce the required-field toast and leave the dialog
        // open, and only then is the reason typed and sent.
        input.findViewById(R.id.positiveButton).performClick();
        assertEquals(input.getContext().getString(R.string.required_field), ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.responseEditText)).setText(reason);
        input.findViewById(R.id.positiveButton).performClick();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void searchFindsADesignerByNameAndOpensTheProfile() {
        String designer = register(true);
        HomeActivity_ home = startAsNew(false);
        SearchFragment_ search = openSearch(home);
        // Searches by the first nine characters to prove a partial name matches; a name shorter
        // than nine characters would make substring throw.
        search(search, designer.substring(0, 9));
        await(() -> search.designerAdapter.getItemCount() == 1);
        // laidOut is needed first so the RecyclerView has child views to read.
        assertEquals(designer, ((TextView) laidOut((RecyclerView) view(search, R.id.designersRecyclerView)).getChildAt(0).findViewById(R.id.designerUsername)).getText().toString());
        tapItem((RecyclerView) view(search, R.id.designersRecyclerView), 0);
        assertTrue(shownScreen(home) instanceof QuaroVioFragment_);
    }

    @Test
    public void theSearchGridShowsAllEditionsInThreeColumnsAndOpensOne() {
        String id = edition(register(true));
        HomeActivity_ home = startAsNew(false);
        SearchFragment_ search = openSearch(home);
        // Asserting index 0 relies on the newest edition being listed first, since other tests'
        // editions share the server.
        await(() -> !search.limitedEditions.isEmpty());
        assertEquals(id, search.limitedEditions.get(0).id);
        RecyclerView grid = (RecyclerView) view(search, R.id.brinoRaRecyclerView);
        // The grid's layout manager must be a GridLayoutManager with three spans.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        tapItem(grid, 0);
        assertTrue(shownScreen(home) instanceof BrinoRaDetailsFragment_);
    }

    @Test
    public void filtersChosenOnTheFilterScreenReloadTheGrid() {
        // The two editions use different brand and model ids, so filtering on the first one's
        // model must leave the second out.
        String id = edition(register(true), "Glide edition", "br-velora", "m-glide", 2);
        String other = edition(register(true));
        HomeActivity_ home = startAsNew(false);
        SearchFragment_ search = openSearch(home);
        view(search, R.id.filters).performClick();
        idle(300);
        FilterFragment_ filters = (FilterFragment_) shownScreen(home);
        await(() -> filters.brandAdapter.getCount() > 0);
        // Finds the position by id, because the adapter's order comes from the server.
        int velora = filters.brandAdapter.items.indexOf(filters.brandAdapter.items.stream().filter(b -> b.getId().equals("br-velora")).findFirst().get());
        // Tapping the drop-down row's text view is how the filter screen records the choice,
        // rather than setSelection on the spinner.
        filters.brandAdapter.getDropDownView(velora, null, filters.brandSpinner).findViewById(R.id.textView).performClick();
        // Choosing a brand reloads the model adapter, which then holds two entries for this brand.
        await(() -> filters.modelAdapter.getCount() == 2);
        int glide = filters.modelAdapter.items.indexOf(filters.modelAdapter.items.stream().filter(m -> m.getId().equals("m-glide")).findFirst().get());
        filters.modelAdapter.getDropDownView(glide, null, filters.modelSpinner).findViewById(R.id.itemName).performClick();
        view(filters, R.id.applyFilters).performClick();
        idle(300);
        SearchFragment_ reloaded = (SearchFragment_) shownScreen(home);
        await(() -> !reloaded.limitedEditions.isEmpty() && !reloaded.loading);
        // The filters button shows the number of chosen filters in parentheses; here the brand and
        // the model make two.
        assertEquals("(2)", text(reloaded, R.id.filters));
        assertEquals(id, reloaded.limitedEditions.get(0).id);
        // other tests' editions of that model may be listed too, no edition of another model
        assertTrue(reloaded.limitedEditions.stream().allMatch(e -> e.model.equals(reloaded.limitedEditions.get(0).model)));
        assertTrue(reloaded.limitedEditions.stream().noneMatch(e -> e.id.equals(other)));
    }

    @Test
    public void aProfileShowsTheDesignersDetails() {
        String designer = register(true);
        review(edition(designer), 4, "Great");
        HomeActivity_ home = startAsNew(false);
        QuaroVioFragment_ profile = openProfile(home, designer);
        assertEquals(designer, text(profile, R.id.usernameTextView));
        // A single review of 4 makes the average rating 4.
        assertEquals(4f, ((RatingBar) view(profile, R.id.rating)).getRating(), 0.01);
        // The join date is formatted as dd.MM.yyyy in the default locale and must be the day the
        // account was just registered.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date()), text(profile, R.id.joinedDateTextView));
        assertEquals("1", text(profile, R.id.numberOfDesignsTextView));
        assertEquals("1", text(profile, R.id.numberOfReviewsTextView));
        assertEquals("0", text(profile, R.id.numberOfFollowersTextView));
        // The add-edition button stays hidden when a visitor views someone else's profile.
        assertEquals(View.GONE, view(profile, R.id.addBrinoRa).getVisibility());
    }

    @Test
    public void followingShowsTheDesignersEditionsInTheFeedAndUnfollowingAsksFirst() {
        String designer = register(true);
        String id = edition(designer);
        String customer = register(false);
        HomeActivity_ home = startAs(customer, "Secret123");
        QuaroVioFragment_ profile = openProfile(home, designer);
        view(profile, R.id.followButton).performClick();
        await(() -> profile.isFollowed);
        assertEquals("1", text(profile, R.id.numberOfFollowersTextView));
        assertEquals(home.getString(R.string.following), text(profile, R.id.followButton));
        // Following is checked on the server as well: the customer's followed feed must now
        // include the edition.
        assertTrue(call(token(customer), "GET", "services/app/BrinoRa/GetFromFollowed?MaxResultCount=20", null).toString().contains(id));

        // A second tap on a followed designer asks first; the unfollow happens only after the
        // dialog's positive button.
        view(profile, R.id.followButton).performClick();
        latestDialog().findViewById(R.id.positiveButton).performClick();
        await(() -> !profile.isFollowed);
        assertEquals(home.getString(R.string.follow), text(profile, R.id.followButton));
        assertFalse(call(token(customer), "GET", "services/app/BrinoRa/GetFromFollowed?MaxResultCount=20", null).toString().contains(id));
    }

    @Test
    public void aDesignerIsReportedWithAReason() {
        String designer = register(true);
        HomeActivity_ home = startAsNew(false);
        QuaroVioFragment_ profile = openProfile(home, designer);
        view(profile, R.id.moreImageView).performClick();
        clickPopupItem(R.id.flag);
        flagWith("Copies my work");
        // Waits because the report is sent in the background; since the designer is new, the
        // joined reasons must equal exactly the one reason given.
        await(() -> reportReasons(0, String.valueOf(userId(designer))).equals("Copies my work"));
    }

    @Test
    public void aProfileListsTheLatestAndTheMostLikedEditions() {
        String designer = register(true);
        String older = edition(designer);
        String newer = edition(designer);
        // A like from another customer makes the older edition the most liked while the newer one
        // stays first in the latest tab.
        call(token(register(false)), "POST", "services/app/BrinoRa/Like?id=" + older, "");
        HomeActivity_ home = startAsNew(false);
        QuaroVioFragment_ profile = openProfile(home, designer);
        TabLayout tabs = (TabLayout) view(profile, R.id.limitedTabs);
        assertEquals(home.getString(R.string.latest), tabs.getTabAt(0).getText().toString());
        assertEquals(home.getString(R.string.most_liked), tabs.getTabAt(1).getText().toString());
        LimitedEditionsFragment latest = tab(profile, 0);
        // The fragment instance is the generated subclass, checked here so the later tab lookups
        // work on the class the app actually creates.
        assertTrue(latest instanceof GeneratedLimitedEditionsFragment);
        assertEquals(newer, latest.editions.get(0).id);
        assertEquals(3, ((GridLayoutManager) latest.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(older, tab(profile, 1).editions.get(0).id);
        // The latest tab is fetched again because tab switches the pager back to position 0 and
        // waits for it to finish loading.
        tapItem(tab(profile, 0).recyclerView, 0);
        assertTrue(shownScreen(home) instanceof BrinoRaDetailsFragment_);
    }

    @Test
    public void aDesignerDeletesOwnEditionAfterConfirming() {
        String designer = register(true);
        String id = edition(designer);
        HomeActivity_ home = startAs(designer, "Secret123");
        openTab(home, R.id.designer_profile_navigation);
        QuaroVioFragment_ profile = (QuaroVioFragment_) shownScreen(home);
        loaded(profile);
        // On the designer's own profile the follow button is hidden and the settings entry is
        // shown.
        assertEquals(View.GONE, view(profile, R.id.followButton).getVisibility());
        assertEquals(View.VISIBLE, view(profile, R.id.settings).getVisibility());
        LimitedEditionsFragment latest = tab(profile, 0);
        await(() -> latest.editions.size() == 1);
        View tile = row(latest.recyclerView, 0);
        // A long press turns the tile's overlay with its delete action on.
        tile.performLongClick();
        laidOut(latest.recyclerView);
        // The tile is looked up again after layout, since the view holder may have been rebound
        // and the earlier view reference may no longer be shown.
        tile = latest.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, tile.findViewById(R.id.overlayLayout).getVisibility());
        tile.findViewById(R.id.delete).performClick();
        latestDialog().findViewById(R.id.positiveButton).performClick();
        await(latest.editions::isEmpty);
        assertEquals("0", text(profile, R.id.numberOfDesignsTextView));
        // The deletion is confirmed on the server too: the designer's own list no longer contains
        // the id.
        assertFalse(call(token(designer), "GET", "services/app/BrinoRa/GetByDesigner?Id=" + userId(designer) + "&MaxResultCount=20&SkipCount=0", null).toString().contains(id));
    }

    @Test
    public void aProfilesReviewsAreListed() {
        String designer = register(true);
        review(edition(designer), 5, "Great work");
        HomeActivity_ home = startAsNew(false);
        QuaroVioFragment_ profile = openProfile(home, designer);
        view(profile, R.id.numberOfReviewsTextView).performClick();
        idle(300);
        DesignerReviewsFragment_ reviews = (DesignerReviewsFragment_) shownScreen(home);
        await(() -> !((ReviewsFragment) reviews).loading);
        assertEquals(1, reviews.reviews.size());
        assertEquals(designer, text(reviews, R.id.designerUsername));
        // The label uses the plural resource with a count of 1, so it matches whatever the
        // singular form is in the active locale.
        assertEquals(home.getResources().getQuantityString(R.plurals.reviews, 1, 1), text(reviews, R.id.reviewsLabel));
        RecyclerView list = laidOut((RecyclerView) view(reviews, R.id.reviewsRecyclerView));
        assertEquals("Great work", ((TextView) list.getChildAt(0).findViewById(R.id.comment)).getText().toString());
    }

    @Test
    public void aReviewIsReportedAndLeavesTheList() {
        String designer = register(true);
        review(edition(designer), 2, "Late");
        HomeActivity_ home = startAsNew(false);
        QuaroVioFragment_ profile = openProfile(home, designer);
        view(profile, R.id.reviewsLabel).performClick();
        idle(300);
        DesignerReviewsFragment_ reviews = (DesignerReviewsFragment_) shownScreen(home);
        await(() -> reviews.reviews.size() == 1);
        String reviewId = reviews.reviews.get(0).getId();
        // Each review row has an options view that opens the popup holding the flag item.
        laidOut((RecyclerView) view(reviews, R.id.reviewsRecyclerView)).getChildAt(0).findViewById(R.id.options).performClick();
        clickPopupItem(R.id.flag_review);
        flagWith("Rude");
        // The reported review is removed from the list without a reload, and the admin then sees
        // exactly the given reason.
        await(reviews.reviews::isEmpty);
        assertEquals("Rude", reportReasons(4, reviewId));
    }

    // ---------------------------------------------------------------- creating an edition

    /** The device's media store as the picker and the form use it: picture files to pick, and the copies the form inserts. */
    public static class MediaStoreStandIn extends ContentProvider {
        static final List<File> PICTURES = new ArrayList<>();
        static final List<File> COPIES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Maps a row id back to its file, for example id 1002 to COPIES index 1 and id 3 to
         * PICTURES index 2; it is correct only while there are fewer than 1001 pictures.
         */
        private static File file(Uri uri) {
            long id = ContentUris.parseId(uri);
            return id > 1000 ? COPIES.get((int) id - 1001) : PICTURES.get((int) id - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are exactly the caller's projection, so a null projection would
            // make this throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows are added from the highest id down, so the most recently added picture comes
            // first.
            for (int i = PICTURES.size(); i >= 1; i--) {
                Uri row = ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i);
                // A URI ending in digits asks for one row, and only the row with that id on the
                // external images URI is kept; any other URI lists every picture.
                if (uri.getLastPathSegment().matches("\\d+") && !row.equals(uri)) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // Only _id and _data are filled in, with the id as a long and the file's path;
                    // every other requested column is null.
                    values[c] = projection[c].equals("_id") ? (Object) (long) i : projection[c].equals("_data") ? PICTURES.get(i - 1).getPath() : null;
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /** The inserted copy is written to a file, as the media store does. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file is named after the count before the add, so the first copy is copy0.jpg.
            File copy = new File(getContext().getCacheDir(), "copy" + COPIES.size() + ".jpg");
            COPIES.add(copy);
            // The id is 1000 plus the count after the add, so the first copy gets 1001, which file
            // maps back to COPIES index 0.
            Uri row = ContentUris.withAppendedId(uri, 1000 + COPIES.size());
            // Robolectric's content resolver shadow hands out this stream when the form opens the
            // new row for writing, so the copy really lands in the cache file.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                try {
                    return new FileOutputStream(copy);
                } catch (FileNotFoundException e) {
                    throw new AssertionError(e);
                }
            });
            return row;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Reports one row deleted only if the file existed and was removed; the creation test
            // relies on copies being deleted through this.
            return file(uri).delete() ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Accepts any update without storing it and reports one row changed.
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            // Every row is typed as PNG, whatever its URI.
            return "image/png";
        }
    }

    @Before
    public void startMediaStore() {
        // The lists are static and outlive each test, so they are emptied before the provider is
        // registered again.
        MediaStoreStandIn.PICTURES.clear();
        MediaStoreStandIn.COPIES.clear();
        // Registering under the media store's authority routes the app's and the picker's media
        // store calls to this provider.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, android.provider.MediaStore.AUTHORITY);
        // The form's writes to the media store need this permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Puts a picture on the device, picks it through the image-source dialog and the picker, and lets the form take it. */
    private static void pickPicture(CreateBrinoRaFragment form) {
        // Each picture gets its own file, numbered by how many pictures exist, holding a 40 by 30
        // solid red PNG.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture" + MediaStoreStandIn.PICTURES.size() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        MediaStoreStandIn.PICTURES.add(file);
        // The image count before picking; the wait below needs one more than this.
        int count = form.images.size();
        view(form, R.id.addImage).performClick();
        // The image-source dialog's image option opens the picker as a child fragment tagged
        // "picker".
        latestDialog().findViewById(R.id.image).performClick();
        idle(300);
        BSImagePicker picker = (BSImagePicker) form.getChildFragmentManager().findFragmentByTag("picker");
        ((GridLayout) ((android.view.ViewGroup) picker.getView()).getChildAt(0)).getChildAt(0).performClick();
        // Waits until the new image is in the form and its resized URI is no longer empty, meaning
        // the form has finished its copy.
        await(() -> form.images.size() == count + 1 && !form.images.get(count).getResizedUri().toString().isEmpty());
    }

    /** Drags the picture at one position onto another's place, as a finger does after a long press. */
    private static void drag(RecyclerView list, int from, int to) {
        View start = list.findViewHolderForAdapterPosition(from).itemView;
        View end = list.findViewHolderForAdapterPosition(to).itemView;
        // The touch starts at the centre of the dragged tile.
        float x = start.getLeft() + start.getWidth() / 2f;
        float y = start.getTop() + start.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the finger down for 1000 ms of idle time lets the long press fire and the drag
        // begin.
        idle(1000);
        for (int i = 1; i <= 10; i++) {
            // Ten steps move 1.5 times the horizontal gap between the tiles, so the finger ends
            // past the target; for tiles 100 px apart, each step is 15 px and the finger stops 150
            // px to the right. Only x changes, so both tiles must be in the same row.
            x += (end.getLeft() - start.getLeft()) * 1.5f / 10;
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            idle(50);
        }
        // The up event ends the drag, and the idle lets the reorder settle.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    private static void select(Spinner spinner, java.util.function.Predicate<Object> item) {
        // Selects the first item the predicate accepts, then idles so the selection listener's
        // work runs.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.test(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                idle(200);
                return;
            }
        }
        // Reached only when no item matches.
        throw new AssertionError("no such item");
    }

    /** Types as a keyboard does, one character at a time, so the field's input filters see each one. */
    private static void type(Fragment screen, int id, String text) {
        EditText field = (EditText) view(screen, id);
        for (char c : text.toCharArray()) {
            // For example, "1.999" is appended as four separate edits, and the price field keeps
            // "1.99".
            field.append(String.valueOf(c));
        }
    }

    /** Opens the form from the designer's own profile and waits for its genders and brands. */
    private static CreateBrinoRaFragment_ openForm(HomeActivity_ home) {
        openTab(home, R.id.designer_profile_navigation);
        QuaroVioFragment_ profile = (QuaroVioFragment_) shownScreen(home);
        loaded(profile);
        // The add-edition button is shown only on the user's own profile, so the user must be a
        // designer.
        view(profile, R.id.addBrinoRa).performClick();
        idle(300);
        CreateBrinoRaFragment_ form = (CreateBrinoRaFragment_) shownScreen(home);
        // Waits for more than one brand and at least one gender before any field is filled.
        await(() -> form.brandAdapter.getCount() > 1 && form.genderAdapter.getCount() > 0);
        return form;
    }

    /** Fills every field but the pictures: a Velora Glide for women at 129.99. */
    private static void fillIn(CreateBrinoRaFragment_ form, String name) {
        type(form, R.id.brinoRaNameInput, name);
        type(form, R.id.descriptionInput, "Hand painted");
        type(form, R.id.priceInput, "129.99");
        // The gender is found by its display name, and tapping its drop-down row is how the form
        // records the choice.
        int women = form.genderAdapter.items.indexOf(form.genderAdapter.items.stream().filter(g -> g.getName().equals("Women")).findFirst().get());
        form.genderAdapter.getDropDownView(women, null, form.genderSpinner).findViewById(R.id.itemName).performClick();
        select(form.brandSpinner, b -> ((com.dalnetra.sneakers.domain.sneaker.SneakerBrand) b).getId().equals("br-velora"));
        // Models load only after a brand is chosen, so the model spinner can be set only once they
        // arrive.
        await(() -> form.modelAdapter.getCount() > 1);
        select(form.modelSpinner, m -> ((com.dalnetra.sneakers.domain.sneaker.SneakerModel) m).getId().equals("m-glide"));
    }

    @Test
    public void aDesignerCreatesAnEditionWithPicturesThatFollowersThenSee() {
        String designer = register(true);
        String follower = register(false);
        // The follow is made over HTTP before the app starts, so the feed check at the end sees
        // the new edition.
        call(token(follower), "POST", "services/app/Following/Follow", "{\"designerId\":" + userId(designer) + "}");
        HomeActivity_ home = startAs(designer, "Secret123");
        CreateBrinoRaFragment_ form = openForm(home);
        Button submit = (Button) view(form, R.id.createBrinoRaButton);
        // The submit button starts out disabled on the empty form.
        assertFalse(submit.isEnabled());
        fillIn(form, "Red Glide");
        pickPicture(form);
        pickPicture(form);
        pickPicture(form);
        // Removes one of the three pictures, leaving two, which the final check on the feed
        // expects.
        view(form, R.id.delete).performClick();
        idle(300);
        String first = form.images.get(0).getUploadUri().getPath();
        // After the drag, the picture that was first must be second, compared by upload path.
        drag(form.imageRecycler, 0, 1);
        assertEquals(first, form.images.get(1).getUploadUri().getPath());
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Waits for the success dialog, recognised by its OK button, because creation uploads in
        // the background.
        await(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.okButton) != null);
        assertEquals(home.getString(R.string.successfully_created_limited_edition), ((TextView) latestDialog().findViewById(R.id.title)).getText().toString());
        // The removed first picture's copy is not one of the uploaded ones.
        assertTrue(MediaStoreStandIn.COPIES.subList(1, 3).stream().noneMatch(File::exists));
        latestDialog().findViewById(R.id.okButton).performClick();
        idle(300);
        QuaroVioFragment_ profile = (QuaroVioFragment_) shownScreen(home);
        // The OK button returns to the profile, whose latest tab must now list the new edition
        // first.
        assertEquals("Red Glide", tab(profile, 0).editions.get(0).name);
        JsonObject feed = call(token(follower), "GET", "services/app/BrinoRa/GetFromFollowed?MaxResultCount=20", null).getAsJsonObject();
        JsonObject created = feed.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("Red Glide", created.get("name").getAsString());
        // The server holds two images, matching the pictures left after the removal.
        assertEquals(2, created.getAsJsonArray("images").size());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void searchWaitsForTypingToPauseAndEmptyTextClearsTheResults() throws InterruptedException {
        String designer = register(true);
        HomeActivity_ home = startAsNew(false);
        SearchFragment_ search = openSearch(home);
        view(search, R.id.searchInput).performClick();
        EditText input = (EditText) view(search, R.id.searchInput);
        input.setText(designer.substring(0, 9));
        // Real time passes as well as looper time, and results must still be absent when the delay
        // has not run out.
        Thread.sleep(300);
        idle(100);
        assertEquals(0, search.designerAdapter.getItemCount());
        await(() -> search.designerAdapter.getItemCount() == 1);
        // Results show the designers list, and clearing the text both empties the adapter and
        // hides the list.
        assertEquals(View.VISIBLE, view(search, R.id.designersRecyclerView).getVisibility());
        input.setText("");
        idle(600);
        assertEquals(0, search.designerAdapter.getItemCount());
        assertEquals(View.GONE, view(search, R.id.designersRecyclerView).getVisibility());
    }

    @Test
    public void tappingTheEmptyDesignerResultsClosesSearchAndShowsTheGrid() {
        SearchFragment_ search = openSearch(startAsNew(false));
        // A random UUID in the phrase ensures that no designer matches.
        search(search, "nobody " + UUID.randomUUID());
        RecyclerView designers = (RecyclerView) view(search, R.id.designersRecyclerView);
        // The designers list becomes visible even when empty, and the grid is hidden while it
        // shows.
        await(() -> designers.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(search, R.id.brinoRaRecyclerView).getVisibility());
        long t = SystemClock.uptimeMillis();
        // A single down event on the empty list is enough to bring the grid back.
        designers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, view(search, R.id.brinoRaRecyclerView).getVisibility());
    }

    @Test
    public void aFailedDesignerSearchLeavesTheGridFreeToPage() {
        String customer = register(false);
        SearchFragment_ search = openSearch(startAs(customer, "Secret123"));
        await(() -> !search.loading);
        // Deleting the account on the server makes the next search fail with the not-logged-in
        // message.
        call(token(customer), "DELETE", "services/app/User/HardDelete?password=Secret123", null);
        search(search, "anyone");
        await(() -> "Current user did not login to the application!".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the search screen's loading flag must be clear so the grid can still
        // page.
        assertFalse(search.loading);
    }

    @Test
    public void theGridThatAPauseEmptiedIsLoadedAgainOnResume() {
        edition(register(true));
        // A new activity is built from the intent of the one startAsNew launched, so the test can
        // drive its lifecycle through the controller.
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class,
                startAsNew(false).getIntent()).setup().visible();
        SearchFragment_ search = openSearch(controller.get());
        await(() -> !search.limitedEditions.isEmpty());
        controller.pause();
        idle(100);
        // Pausing empties the grid's shown children.
        assertEquals(0, ((RecyclerView) view(search, R.id.brinoRaRecyclerView)).getChildCount());
        controller.resume();
        // Resuming must load the grid again.
        await(() -> !search.limitedEditions.isEmpty());
    }

    @Test
    public void theFilterQueryCarriesEachChosenGenderBrandModelAndCategory() {
        // The two editions differ in gender and model; only the one made with gender 2 is expected
        // in the results.
        String glide = edition(register(true), "Glide", "br-velora", "m-glide", 2);
        String court = edition(register(true), "Court", "br-velora", "m-court-classic", 1);
        HomeActivity_ home = startAsNew(false);
        SearchFragment_ search = openSearch(home);
        view(search, R.id.filters).performClick();
        idle(300);
        FilterFragment_ filters = (FilterFragment_) shownScreen(home);
        await(() -> filters.categoryAdapter.getCount() > 0);
        // Chooses the second gender row and the first category row, which makes the two filters
        // counted in the button label.
        filters.genderAdapter.getDropDownView(1, null, filters.genderSpinner).findViewById(R.id.itemName).performClick();
        filters.categoryAdapter.getDropDownView(0, null, filters.categorySpinner).findViewById(R.id.itemName).performClick();
        view(filters, R.id.applyFilters).performClick();
        idle(300);
        SearchFragment_ women = (SearchFragment_) shownScreen(home);
        await(() -> !women.loading);
        assertEquals("(2)", text(women, R.id.filters));
        List<String> ids = new ArrayList<>();
        women.limitedEditions.forEach(e -> ids.add(e.id));
        assertTrue(ids.contains(glide));
        assertFalse(ids.contains(court));
    }

    @Test
    public void theCreateFormIsSubmittableOnlyWhenCompleteWithAValidPriceAndAtMostFivePictures() {
        HomeActivity_ home = startAsNew(true);
        CreateBrinoRaFragment_ form = openForm(home);
        Button submit = (Button) view(form, R.id.createBrinoRaButton);
        type(form, R.id.priceInput, "12345678.9");
        // Typed one character at a time, "12345678.9" keeps only "1234567".
        assertEquals("1234567", text(form, R.id.priceInput));
        ((EditText) view(form, R.id.priceInput)).setText("");
        type(form, R.id.priceInput, "1.999");
        // "1.999" keeps two decimals, as "1.99".
        assertEquals("1.99", text(form, R.id.priceInput));
        ((EditText) view(form, R.id.priceInput)).setText("");
        fillIn(form, "Complete");
        // Every field is filled, but without a picture the form still cannot be submitted.
        assertFalse(submit.isEnabled());
        pickPicture(form);
        assertTrue(submit.isEnabled());
        ((EditText) view(form, R.id.descriptionInput)).setText("");
        assertFalse(submit.isEnabled());
        type(form, R.id.descriptionInput, "Back");
        assertTrue(submit.isEnabled());
        // After another brand id is chosen, the form no longer counts as complete once a field
        // changes, even though the description is filled.
        select(form.brandSpinner, b -> ((com.dalnetra.sneakers.domain.sneaker.SneakerBrand) b).getId().equals("br-strider"));
        type(form, R.id.descriptionInput, "s");
        assertFalse(submit.isEnabled());
        // Four more pictures make five.
        for (int i = 0; i < 4; i++) {
            pickPicture(form);
        }
        view(form, R.id.addImage).performClick();
        // With five pictures the add button is hidden, and tapping it opens no new dialog; the
        // latest dialog is still the last image-source one, now closed.
        assertEquals(View.GONE, view(form, R.id.addImage).getVisibility());
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void creationFailsWhenAPictureFailedToUpload() {
        String designer = register(true);
        // Logs the app itself in, so the uploader from the app's component works as this designer.
        logIn(designer, "Secret123");
        String id = UUID.randomUUID().toString();
        // The two file URIs point at files that do not exist, so their uploads fail.
        CreateBrinoRa edition = new CreateBrinoRa(id, "Half", 10f, "d", "br-velora", "m-glide", Collections.singletonList(2),
                new ArrayList<>(List.of(Uri.parse("file:///a.png"), Uri.parse("file:///b.png"))));
        try {
            ((io.reactivex.Single<?>) component().brinoRaUploaderProvider.get().createAfterUpload(edition, 1L)).blockingGet();
            throw new AssertionError("created");
        } catch (RuntimeException e) {
            assertEquals("Images failed to upload.", e.getCause() == null ? e.getMessage() : e.getCause().getMessage());
        }
        // The server must hold no edition with the id, so a failed upload leaves nothing created.
        assertFalse(call(token(designer), "GET", "services/app/BrinoRa/GetByDesigner?Id=" + userId(designer) + "&MaxResultCount=20&SkipCount=0", null).toString().contains(id));
    }
}
