/*
 * Exercises the home feed and the limited edition (BrinoRa) screens against the StandInServer.
 * publish logs in as a designer and creates editions through the app's BrinoRaUploader.
 * startFollowing registers a customer who follows that designer and starts HomeActivity_ as them,
 * remembering the customer in a field. Tests drive the real fragments and check results both on
 * screen and on the server, through onServer and reportReasons. Each logIn replaces the session
 * that the component's services use. Tests therefore log in as the customer again after acting as
 * the designer or the admin, before the app talks to the server.
 */
package com.dalnetra.sneakers;

import android.app.Dialog;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.dalnetra.sneakers.domain.flag.FlagReason;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.domain.limited_edition.Comment;
import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.ui.home.conversations.chat.ChatFragment_;
import com.dalnetra.sneakers.ui.home.posts.HomeFragment_;
import com.dalnetra.sneakers.ui.home.search.designer_profile.limited_edition.details.BrinoRaDetailsFragment_;
import com.dalnetra.sneakers.ui.home.search.designer_profile.limited_edition.details.comment.BrinoRaCommentsFragment_;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.chat.model.UploadImageInfo;
import com.dalnetra.sneakers.usecase.flag.model.FlagReasonQuery;
import com.dalnetra.sneakers.usecase.limited_edition.model.CreateBrinoRa;
import com.dalnetra.sneakers.usecase.limited_edition.model.UploadBrinoRaImage;
import com.dalnetra.sneakers.usecase.utility.model.UploadImageUrl;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import app.brinora.detail.nav.BrinoRaImageFragment;
import app.brinora.ui.BrinoRaDetailsDirections;
import app.image.PreparedImage;
import app.injection.brinora.BrinoRaUploader;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed and limited edition jobs, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest extends AppTest {
    /** The customer that startFollowing started the app as. */
    private String customer;

    /** Logs in as the designer and publishes editions with one image each as them; returns their ids. */
    private List<String> publish(String designer, String... names) {
        // Logging in as the designer makes every edition below theirs.
        logIn(designer, "Secret123");
        BrinoRaUploader uploader = component().brinoRaUploaderProvider.get();
        List<String> ids = new ArrayList<>();
        for (String name : names) {
            // The client picks the edition's id; the image is filed under it before the edition
            // exists.
            String editionId = UUID.randomUUID().toString();
            UploadBrinoRaImage image = new UploadBrinoRaImage(editionId, "shoe.png", 0);
            // The server first hands out an upload slot for image index 0.
            UploadImageUrl slot = uploader.brinoRaService.uploadBrinoRaImage(image).blockingGet().getResult();
            // Three bytes sent as a 1 by 1 PreparedImage are enough content for the slot.
            uploader.imageUploader.uploadChatImage(new UploadImageInfo(slot, new PreparedImage(new byte[]{1, 2, 3}, 1, 1))).blockingGet();
            image.setPath(slot.getPath());
            // The slot's path is saved as the edition's image record. This must come before
            // createBrinoRa below.
            uploader.brinoRaService.saveBrinoRaImage(image).blockingGet();
            // The price is 120 and gender 2 is the only gender. The brand and model are given by
            // id.
            CreateBrinoRa edition = new CreateBrinoRa(editionId, name, 120f, "Hand painted", "br-velora", "m-glide",
                    Collections.singletonList(2), Collections.singletonList(Uri.parse("shoe.png")));
            assertTrue(uploader.brinoRaService.createBrinoRa(edition).blockingGet().isSuccess());
            ids.add(editionId);
        }
        return ids;
    }

    /** Registers a customer who follows the designer, and starts the app as them on the home feed. */
    private HomeActivity_ startFollowing(String designer) {
        // The designer logs in only to learn their user id for the follow.
        int designerId = logIn(designer, "Secret123").getUserId();
        customer = register(false);
        logIn(customer, "Secret123");
        // The follow is sent as the customer, who is logged in by then.
        component().designerServiceProvider.get().api.followDesigner(designerId).blockingGet();
        return startAs(customer, "Secret123");
    }

    private static HomeFragment_ feed(HomeActivity_ home) {
        HomeFragment_ feed = (HomeFragment_) shownScreen(home);
        // Waits for the feed's load to finish so callers read complete data.
        await(() -> !feed.loading);
        return feed;
    }

    /** The edition as the server holds it, asked through the app's remote source. */
    private BrinoRa onServer(String id) {
        return component().brinoRaUploaderProvider.get().brinoRaService.getBrinoRa(id).blockingGet().getResult();
    }

    /**
     * The reasons of the open reports on a content (2 edition, 3 comment), asked as the admin, who first
     * accepts the terms (another test may have published new ones).
     */
    private List<String> reportReasons(int type, String contentId) {
        logIn(StandInServer.ADMIN_USERNAME, StandInServer.ADMIN_PASSWORD);
        component().legalRepositoryProvider.get().remoteService.setMarketingConsent(true).blockingGet();
        // The first page, 10 reports at most.
        PaginationQuery<FlagReasonQuery> query = new PaginationQuery<>(new FlagReasonQuery(type, contentId), 10, 0);
        return component().flagServiceProvider.get().api.getFlagReasons(query).blockingGet().getResult().getItems()
                .stream().map(FlagReason::getReason).collect(Collectors.toList());
    }

    /** Taps the first row's "view details" link and waits for the details to load. */
    private static BrinoRaDetailsFragment_ openDetails(HomeActivity_ home) {
        // Row 0 holds the newest edition.
        row(feed(home).recyclerView, 0).findViewById(R.id.viewDetailsTextView).performClick();
        idle(500);
        BrinoRaDetailsFragment_ details = (BrinoRaDetailsFragment_) shownScreen(home);
        // currentEdition is set only once the details have loaded.
        await(() -> details.currentEdition != null);
        return details;
    }

    /** Taps the first row's comments link and waits for the first page. */
    private static BrinoRaCommentsFragment_ openComments(HomeActivity_ home) {
        row(feed(home).recyclerView, 0).findViewById(R.id.numberOfCommentsTextView).performClick();
        idle(500);
        BrinoRaCommentsFragment_ comments = (BrinoRaCommentsFragment_) shownScreen(home);
        await(() -> !comments.loading);
        return comments;
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Four events at times t, t+10, t+100 and t+110 form two 10 ms taps, 100 ms apart, at
            // the point (5, 5) inside the view.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * (i / 2) + 10 * (i % 2), actions[i], 5, 5, 0));
        }
    }

    /** The drawable resource an image view shows. */
    private static int icon(View image) {
        // The resource id that Robolectric recorded when the drawable was created.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types into the latest dialog's input (if given) and taps its positive button. */
    private static void confirm(String input) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null input skips typing, for dialogs that only confirm.
        if (input != null) {
            ((EditText) dialog.findViewById(R.id.responseEditText)).setText(input);
        }
        dialog.findViewById(R.id.positiveButton).performClick();
        // idle lets the next dialog or the request after the click run.
        idle(300);
    }

    @Test
    public void theFeedShowsTheFollowedDesignersEditionsAndReloadsOnPull() {
        String designer = register(true);
        HomeActivity_ home = startFollowing(designer);
        HomeFragment_ feed = feed(home);
        // The empty view shows before the designer has published anything.
        assertEquals(View.VISIBLE, feed.emptyView.getVisibility());

        publish(designer, "First", "Second");
        // publish left the designer logged in, so the customer logs in again before the pull.
        logIn(customer, "Secret123");
        pull(feed.refreshLayout);
        await(() -> !feed.loading);
        assertEquals(2, feed.adapter.getItemCount());
        // The newest edition comes first.
        assertEquals("Second", feed.limitedEditions.get(0).getName());
        // A price of 120f is shown with two decimals and a euro sign.
        assertEquals("120.00 €", text(row(feed.recyclerView, 0), R.id.priceTextView));
        assertEquals(View.GONE, feed.emptyView.getVisibility());

        // A second image, at index 1, is added to the newly published "Third", which becomes row
        // 0.
        UploadBrinoRaImage second = new UploadBrinoRaImage(publish(designer, "Third").get(0), "shoe.png", 1);
        BrinoRaUploader uploader = component().brinoRaUploaderProvider.get();
        second.setPath(uploader.brinoRaService.uploadBrinoRaImage(second).blockingGet().getResult().getPath());
        uploader.brinoRaService.saveBrinoRaImage(second).blockingGet();
        logIn(customer, "Secret123");
        pull(feed.refreshLayout);
        await(() -> !feed.loading);
        // With two images, the row's image tabs are visible.
        assertEquals(View.VISIBLE, row(feed.recyclerView, 0).findViewById(R.id.imageTabLayout).getVisibility());
    }

    @Test
    public void likesFollowTheServerFromTheFeedButtonADoubleTapAndTheDetailsButton() {
        String designer = register(true);
        String id = publish(designer, "Runner").get(0);
        HomeActivity_ home = startFollowing(designer);
        HomeFragment_ feed = feed(home);
        row(feed.recyclerView, 0).findViewById(R.id.likeImage).performClick();
        await(() -> feed.limitedEditions.get(0).isLiked());
        // A single like shows the singular "1 like".
        assertEquals("1 like", text(row(feed.recyclerView, 0), R.id.numberOfLikesTextView));
        assertEquals(R.drawable.ic_liked_icon, icon(row(feed.recyclerView, 0).findViewById(R.id.likeImage)));
        assertEquals(1, onServer(id).getNumberOfLikes());

        // A double tap on the picture toggles the like off again.
        doubleTap(row(feed.recyclerView, 0).findViewById(R.id.brinoRaImageView));
        await(() -> !feed.limitedEditions.get(0).isLiked());
        assertEquals("0 likes", text(row(feed.recyclerView, 0), R.id.numberOfLikesTextView));
        // The unlike must reach the server, not just the screen.
        assertFalse(onServer(id).isLiked());

        BrinoRaDetailsFragment_ details = openDetails(home);
        details.likeButton.performClick();
        await(() -> details.currentEdition.isLiked());
        assertEquals("1 like", details.likesText.getText().toString());
        assertEquals(R.drawable.ic_liked_icon, icon(details.likeButton));
        assertTrue(onServer(id).isLiked());
    }

    @Test
    public void aDoubleTapOnAPictureOfRecreatedDetailsLikesTheEdition() {
        String designer = register(true);
        String id = publish(designer, "Runner").get(0);
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class,
                startFollowing(designer).getIntent()).setup().visible();
        openDetails(controller.get());
        // Recreation rebuilds the activity and its fragments, as after a configuration change.
        controller.recreate();
        idle(500);
        BrinoRaDetailsFragment_ details = (BrinoRaDetailsFragment_) shownScreen(controller.get());
        await(() -> details.currentEdition != null);
        // The first child fragment is the image page of the recreated details. A double tap there
        // must still reach the like.
        doubleTap(((BrinoRaImageFragment) details.getChildFragmentManager().getFragments().get(0)).imageView);
        // Success is judged on the server, not on screen.
        await(() -> onServer(id).isLiked());
    }

    @Test
    public void theDetailsShowTheEditionAndTheContactLinkToOthers() {
        String designer = register(true);
        publish(designer, "Runner");
        BrinoRaDetailsFragment_ details = openDetails(startFollowing(designer));
        View view = details.requireView();
        assertEquals("Runner", text(view, R.id.brinoRaNameTextView));
        assertEquals("120.00 €", text(view, R.id.priceTextView));
        assertEquals("Hand painted", text(view, R.id.descriptionTextView));
        // The edition was created with brand and model ids; the details show their names.
        assertEquals("Velora", text(view, R.id.brandTextView));
        assertEquals("Glide", text(view, R.id.modelTextView));
        assertEquals("0 likes", text(view, R.id.numberOfLikesTextView));
        assertEquals(details.getString(R.string.zero_comments), text(view, R.id.numberOfCommentsTextView));
        // One image makes one pager page.
        assertEquals(1, details.pagerAdapter.getCount());
        // The customer doesn't own the edition, so the contact link shows; the last test checks
        // the owner's case.
        assertEquals(View.VISIBLE, details.contactLayout.getVisibility());
    }

    @Test
    public void reportingAnEditionNeedsAReasonThenGoesBackAndReloadsTheFeed() {
        String designer = register(true);
        String id = publish(designer, "Runner").get(0);
        HomeActivity_ home = startFollowing(designer);
        BrinoRaDetailsFragment_ details = openDetails(home);
        // An edition published while the details are open must appear after going back, which
        // shows the feed reloads.
        publish(designer, "Later");
        logIn(customer, "Secret123");
        shadowOf(home).clickMenuItem(R.id.report);
        // The first dialog only confirms; the second asks for the reason.
        confirm(null);
        confirm("");
        // An empty reason is refused with this toast.
        assertEquals("This field is required", ShadowToast.getTextOfLatestToast());
        confirm("Copied design");
        // Waits until the latest dialog is the one with an ok button, shown after the report is
        // sent.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.okButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        idle(500);
        HomeFragment_ feed = feed(home);
        // The reload brings in "Later" next to "Runner".
        assertEquals(2, feed.limitedEditions.size());
        // Type 2 asks for the edition's reports.
        assertEquals(Collections.singletonList("Copied design"), reportReasons(2, id));
    }

    @Test
    public void contactingTheDesignerCreatesTheConversationThenOpensItAgain() {
        String designer = register(true);
        String id = publish(designer, "Runner").get(0);
        HomeActivity_ home = startFollowing(designer);
        openDetails(home).contactLayout.performClick();
        await(() -> shownScreen(home) instanceof ChatFragment_);
        // The edition now carries the conversation's id on the server.
        String conversationId = onServer(id).getConversationId();
        assertEquals(conversationId, ((ChatFragment_) shownScreen(home)).conversation.getId());

        home.onBackPressed();
        idle(500);
        BrinoRaDetailsFragment_ details = (BrinoRaDetailsFragment_) shownScreen(home);
        // Waits until the details show the edition with its conversation id, so the next tap
        // reuses it instead of creating one.
        await(() -> details.currentEdition != null && conversationId.equals(details.currentEdition.getConversationId()));
        details.contactLayout.performClick();
        await(() -> shownScreen(home) instanceof ChatFragment_);
        assertEquals(conversationId, ((ChatFragment_) shownScreen(home)).conversation.getId());
    }

    @Test
    public void theCommentsAreListedAndReloadOnPull() {
        String designer = register(true);
        String id = publish(designer, "Runner").get(0);
        // The designer is still logged in from publish, so the designer writes this comment.
        component().commentServiceProvider.get().api.postComment(new Comment("Nice work"), id).blockingGet();
        HomeActivity_ home = startFollowing(designer);
        BrinoRaCommentsFragment_ comments = openComments(home);
        assertEquals(1, comments.adapter.getItemCount());
        View first = row(comments.recyclerView, 0);
        assertEquals("Nice work", text(first, R.id.commentLabel));
        // A comment from today shows only its hour and minute.
        assertEquals(comments.comments.get(0).getCreationTime().toString("HH:mm"), text(first, R.id.dateLabel));

        logIn(designer, "Secret123");
        component().commentServiceProvider.get().api.postComment(new Comment("Thanks"), id).blockingGet();
        // The customer logs in again so the refresh runs as them.
        logIn(customer, "Secret123");
        pull(comments.refreshLayout);
        await(() -> !comments.loading);
        assertEquals(2, comments.adapter.getItemCount());
        // The newest comment is listed first.
        assertEquals("Thanks", text(row(comments.recyclerView, 0), R.id.commentLabel));
    }

    @Test
    public void aPostedCommentIsShownAndAnEmptyOneIsNotSent() {
        String designer = register(true);
        String id = publish(designer, "Runner").get(0);
        BrinoRaCommentsFragment_ comments = openComments(startFollowing(designer));
        // Tapping with an empty input sends nothing.
        comments.requireView().findViewById(R.id.postComment).performClick();
        comments.messageInput.setText("Love the colours");
        comments.requireView().findViewById(R.id.postComment).performClick();
        await(() -> comments.adapter.getItemCount() == 1);
        assertEquals("Love the colours", text(row(comments.recyclerView, 0), R.id.commentLabel));
        // The server's count of one proves the empty tap sent nothing.
        assertEquals(1, onServer(id).getNumberOfComments());
    }

    @Test
    public void reportingACommentRemovesItsRow() {
        String designer = register(true);
        String id = publish(designer, "Runner").get(0);
        component().commentServiceProvider.get().api.postComment(new Comment("Buy cheap shoes here"), id).blockingGet();
        BrinoRaCommentsFragment_ comments = openComments(startFollowing(designer));
        String commentId = comments.comments.get(0).getId();
        row(comments.recyclerView, 0).findViewById(R.id.options).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the flag item, as a tap on that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.flag_comment));
        confirm(null);
        confirm("Spam");
        // The reported comment's row is removed from the list.
        await(() -> comments.comments.isEmpty());
        // Type 3 asks for the comment's reports.
        assertEquals(Collections.singletonList("Spam"), reportReasons(3, commentId));
    }

    @Test
    public void theNextPageIsAnchoredAtTheLastItemsCreationTime() {
        String designer = register(true);
        // 41 editions make two full pages of 20 and one more.
        String[] names = new String[41];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Edition " + i;
        }
        publish(designer, names);
        HomeFragment_ feed = feed(startFollowing(designer));
        // The first page holds editions 40 down to 21.
        assertEquals(20, feed.limitedEditions.size());
        assertTrue(feed.hasMorePages);
        feed.recyclerView.scrollToPosition(19);
        // Binding row 19, the last row of the page, asks for the next page.
        row(feed.recyclerView, 19);
        await(() -> feed.limitedEditions.size() == 40 && !feed.loading);
        assertEquals("Edition 20", feed.limitedEditions.get(20).getName());
        // The second page starts right after "Edition 21", anchored at its creation time. "Edition
        // 20" lands at index 20 with nothing repeated or skipped.
        assertEquals("Edition 21", feed.limitedEditions.get(19).getName());
        feed.recyclerView.scrollToPosition(39);
        row(feed.recyclerView, 39);
        await(() -> feed.limitedEditions.size() == 41 && !feed.loading);
        assertEquals("Edition 0", feed.limitedEditions.get(40).getName());
        // After the final page, which holds only "Edition 0", hasMorePages is false.
        assertFalse(feed.hasMorePages);
    }

    @Test
    public void commentDatesShowTheTimeTodayYesterdayAndTheDateBefore() {
        String designer = register(true);
        String id = publish(designer, "Runner").get(0);
        component().commentServiceProvider.get().api.postComment(new Comment("Today"), id).blockingGet();
        BrinoRaCommentsFragment_ comments = openComments(startFollowing(designer));
        Comment today = comments.comments.get(0);
        // lastWeek is kept in a variable so the expected label and the comment share the same
        // instant.
        DateTime lastWeek = DateTime.now().minusDays(7);
        // These comments are added only to the local list, not to the server, and the adapter is
        // told to redraw.
        comments.comments.add(new Comment("2", "Yesterday", DateTime.now().minusDays(1), today.getCommenter()));
        comments.comments.add(new Comment("3", "Last week", lastWeek, today.getCommenter()));
        comments.adapter.notifyDataSetChanged();
        assertEquals(today.getCreationTime().toString("HH:mm"), text(row(comments.recyclerView, 0), R.id.dateLabel));
        assertEquals(comments.getString(R.string.yesterday), text(row(comments.recyclerView, 1), R.id.dateLabel));
        // Yesterday is shown as a word, and older dates as day.month.year.
        assertEquals(lastWeek.toString("dd.MM.yyyy"), text(row(comments.recyclerView, 2), R.id.dateLabel));
    }

    @Test
    public void theOwnerOfAnEditionSeesNoContactLink() {
        String designer = register(true);
        String id = publish(designer, "Runner").get(0);
        // The app starts as the designer, who owns the edition.
        HomeActivity_ home = startAs(designer, "Secret123");
        // The details are opened directly from the server's copy of the edition, bypassing the
        // feed.
        NavHostFragment.findNavController(shownScreen(home)).navigate(new BrinoRaDetailsDirections(onServer(id), null));
        idle(500);
        BrinoRaDetailsFragment_ details = (BrinoRaDetailsFragment_) shownScreen(home);
        await(() -> details.currentEdition != null);
        assertEquals(View.GONE, details.contactLayout.getVisibility());
        // The owner can't like their own edition, and sees no contact link.
        assertFalse(details.likeButton.isEnabled());
    }
}
