/*
 * Exercises the app's messaging screens under Robolectric against an HTTP test server whose base
 * URL comes from the sneakers.baseUrl system property. Helpers first build server state through
 * REST calls made as named users (editions, published projects, conversations, text and image
 * messages). The home activity is then started as one of those users, and the tests check what the
 * conversation list and chat screen show and what the server holds afterwards. The api helper logs
 * each user in on first use and caches the token and numeric user id in two per-instance maps that
 * later helpers read. Most UI tests go register, seed, startAs, open the messages tab, open a
 * chat; the last few skip the UI and call the chat use case's remote source after logIn.
 */
package com.dalnetra.sneakers;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.ui.home.conversations.ConversationsFragment_;
import com.asksira.bsimagepicker.BSImagePicker;
import com.dalnetra.sneakers.domain.chat.Chat;
import com.dalnetra.sneakers.domain.chat.MessageType;
import com.dalnetra.sneakers.domain.conversation.Message;
import com.dalnetra.sneakers.usecase.chat.model.QueryableChatParameters;
import com.dalnetra.sneakers.usecase.chat.model.UIChat;
import com.dalnetra.sneakers.system.notification.FirebaseService;
import com.dalnetra.sneakers.ui.home.conversations.chat.ChatFragment_;
import com.dalnetra.sneakers.ui.home.conversations.chat.review.AddDesignerReviewFragment_;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.chat.ChatRemoteSource;
import app.chat.ChatUseCase;
import app.chat.message.action.ActionItem;
import app.chat.message.action.ActionItemType;
import i.j.a.h.dialog.SuccessDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The conversation and chat jobs, from the messages tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends AppTest {
    /**
     * One shared serializer for request bodies; the Map.of and List.of bodies below become plain
     * JSON objects and arrays.
     */
    private static final Gson GSON = new Gson();
    /**
     * Access token per user name, filled lazily by api. JUnit makes a new test instance per test
     * method, so these caches never carry a login from one test into another.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Numeric server user id per user name, recorded together with the token. reviews reads it, so
     * a user must have made at least one api call before reviews can be asked for that user's id.
     */
    private final Map<String, Integer> ids = new HashMap<>();

    /** Calls the stand-in as the given user and returns the envelope's result. */
    private JsonElement api(String user, String method, String path, Object body) {
        String token = tokens.get(user);
        // Only a known user with no cached token logs in. A null user skips login and passes a
        // null token on to call.
        if (token == null && user != null) {
            JsonObject session = authenticate(user, "Secret123");
            token = session.get("accessToken").getAsString();
            tokens.put(user, token);
            ids.put(user, session.get("userId").getAsInt());
        }
        // A null body is passed through as null rather than serialized, so calls whose parameters
        // sit in the query string send no JSON body.
        return call(token, method, path, body == null ? null : GSON.toJson(body));
    }

    /**
     * Form-encodes a query value as UTF-8, so a space becomes a plus sign, for example "Own shoe"
     * becomes "Own+shoe".
     */
    private static String q(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** A designer's limited edition with one image, made through the stand-in's calls; returns its id. */
    private String edition(String designer, String name) {
        // The id is chosen here before the edition exists because the image upload URL and
        // AddImage both need brinoRaId before Create is called. The calls must therefore run in
        // this order: upload URL, add image, create.
        String id = UUID.randomUUID().toString();
        // Only the returned path is used. It is encoded with q because it goes back to the server
        // as a query parameter.
        String path = api(designer, "GET", "services/app/BrinoRa/ImageUploadUrl?extension=png&brinoRaId=" + id, null)
                .getAsJsonObject().get("path").getAsString();
        api(designer, "POST", "services/app/BrinoRa/AddImage?positionInOrder=0&brinoRaId=" + id + "&path=" + q(path), null);
        // Create reuses the id chosen above, so the image added earlier belongs to this edition.
        // Price, brand, model and the single gender are fixed for every test edition.
        api(designer, "POST", "services/app/BrinoRa/Create", Map.of("id", id, "name", name, "price", 120,
                "brandId", "br-northpeak", "modelId", "m-trail-runner", "genders", List.of("1")));
        return id;
    }

    /** A customer's conversation on a new edition of the designer; returns the conversation id. */
    private String editionChat(String customer, String designer, String editionName) {
        // The customer opens the conversation with the edition as its topic and context 1.
        // projectChat uses context 0 for project topics.
        return api(customer, "POST", "services/app/Messaging/CreateConversation",
                Map.of("topicId", edition(designer, editionName), "context", 1)).getAsJsonObject().get("id").getAsString();
    }

    private void send(String user, String conversationId, String text) {
        // Type 0 is the wire type of a text message, as
        // aTextIsTypeZeroOnTheWireAndWireTypesMapBackToMessageTypes checks.
        api(user, "POST", "services/app/Messaging/SendMessage", Map.of("conversationId", conversationId, "content", text, "type", 0));
    }

    /** A customer's published project with one revision, on which the designer opens a conversation; returns it. */
    private JsonObject projectChat(String customer, String designer, String projectName) {
        // The steps run in order: create the sneaker, get a revision path for it, attach that
        // revision, publish, and only then have the designer open a conversation on it with
        // context 0. The whole conversation object is returned so callers can read its id.
        String id = api(customer, "POST", "services/app/Sneaker/Create", Map.of("modelId", "m-trail-runner", "gender", 1, "sizeId", 1100))
                .getAsJsonObject().get("id").getAsString();
        String path = api(customer, "GET", "services/app/Sneaker/GetRevisionUploadUrl?SneakerId=" + id + "&Name=" + q(projectName), null)
                .getAsJsonObject().get("path").getAsString();
        api(customer, "POST", "services/app/Sneaker/AddRevision", Map.of("sneakerId", id, "filePath", path, "projectName", projectName));
        api(customer, "POST", "services/app/Sneaker/Publish", Map.of("id", id));
        return api(designer, "POST", "services/app/Messaging/CreateConversation", Map.of("topicId", id, "context", 0)).getAsJsonObject();
    }

    /** The bytes of a PNG the stand-in serves. */
    private static byte[] png() {
        // The property value is joined to the file path directly, so it must end with a slash.
        try (InputStream in = new URL(System.getProperty("sneakers.baseUrl") + "files/catalog/m-glide.png").openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            // An I/O failure becomes an AssertionError, so the tests fail without declaring
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Sends an image message as the user through the stand-in's calls. */
    private void sendImage(String user, String conversationId) {
        // The slot carries two values. url is where the bytes go, and path is what the message
        // content refers to.
        JsonObject slot = api(user, "GET", "services/app/Messaging/MessageImageUploadUrl?extension=png&conversationId=" + conversationId, null).getAsJsonObject();
        // The bytes are uploaded before SendMessage so the message never points at an empty slot.
        put(slot.get("url").getAsString(), png());
        // Type 1 marks an image message. The 128 by 128 size is sent as given and is not read from
        // the PNG.
        api(user, "POST", "services/app/Messaging/SendMessage", Map.of("conversationId", conversationId,
                "content", slot.get("path").getAsString(), "type", 1, "width", 128, "height", 128));
    }

    /** The conversation's messages on the server, newest first. */
    private JsonArray serverMessages(String user, String conversationId) {
        // Up to 100 messages are fetched, which covers every test here; the most any test sends is
        // 25.
        return api(user, "GET", "services/app/Messaging/GetOldMessagesForConversation?MaxResultCount=100&ConversationId=" + conversationId, null)
                .getAsJsonObject().getAsJsonArray("items");
    }

    /** The designer's reviews on the server, newest first. */
    private JsonArray reviews(String designer) {
        // The review list is keyed by the designer's numeric id taken from ids, not by the user
        // name.
        return api(designer, "GET", "services/app/Review/GetReviews?MaxResultCount=10&Id=" + ids.get(designer), null)
                .getAsJsonObject().getAsJsonArray("items");
    }

    private static RecyclerView list(HomeActivity_ home, int id) {
        // Looks only inside the currently shown screen's view tree; the cast assumes the id
        // belongs to a RecyclerView.
        return shownScreen(home).requireView().findViewById(id);
    }

    private static String text(View row, int id) {
        // The cast to TextView means the id must point at a text view in that row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the messages tab and waits for the list to hold the given number of rows. */
    private static RecyclerView conversations(HomeActivity_ home, int rows) {
        openTab(home, R.id.message_navigation);
        assertTrue(shownScreen(home) instanceof ConversationsFragment_);
        RecyclerView list = list(home, R.id.conversationsRecyclerView);
        // Both the adapter count and the laid-out child count must match, so callers can index
        // rows with getChildAt without getting null.
        await(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    /** Opens the first conversation of the list and waits for its first page of messages. */
    private static ChatFragment_ openChat(HomeActivity_ home, RecyclerView list) {
        // Clicks the first laid-out row. The half-second idle lets navigation finish before the
        // shown screen is read, and the cast below fails if anything other than the chat screen is
        // on top.
        list.getChildAt(0).performClick();
        idle(500);
        ChatFragment_ chat = (ChatFragment_) shownScreen(home);
        // The progress bar is hidden once the first page of messages has loaded, so chatMessages
        // is filled when this returns.
        await(() -> chat.progressBar.getVisibility() == View.GONE);
        return chat;
    }

    /** The chat row at the adapter position. */
    private static View message(ChatFragment_ chat, int position) {
        // Scrolling first makes the row bound. findViewHolderForAdapterPosition returns null for a
        // position that is not laid out, which would throw on itemView.
        chat.messageList.scrollToPosition(position);
        idle(100);
        return chat.messageList.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the chat's options and the popup's item of that type. */
    private static void chooseAction(ChatFragment_ chat, ActionItemType type) {
        chat.optionsButton.performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        ListAdapter actions = popup.getListView().getAdapter();
        // Every item in the popup is checked and each one of the requested type is clicked. If
        // none matches, nothing is clicked and only the idle runs.
        for (int i = 0; i < actions.getCount(); i++) {
            if (((ActionItem) actions.getItem(i)).type == type) {
                popup.performItemClick(i);
            }
        }
        idle(300);
    }

    /** The next activity the app started for a result with that action. */
    private static Intent started(HomeActivity_ home, String action) {
        // Each call takes one queued start off the shadow's queue, so non-matching starts are
        // skipped and consumed. If the queue runs out, the null result throws here.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        while (!action.equals(intent.getAction())) {
            intent = shadowOf(home).getNextStartedActivityForResult().intent;
        }
        return intent;
    }

    /** Answers the app's permission request as the system does when the user allows them. */
    private static void grantAsked(HomeActivity_ home) {
        // Robolectric records a runtime permission request as an activity started for a result
        // with this action, so it is found the same way as other starts.
        Intent asked = started(home, "android.content.pm.action.REQUEST_PERMISSIONS");
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(home.getApplication()).grantPermissions(names);
        // new int[names.length] is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
        // every requested permission is reported as granted.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
        idle(300);
    }

    private static int destination(HomeActivity_ home) {
        // Reads the navigation graph's current destination through the shown screen's
        // NavController, so it reflects the last navigate call.
        return NavHostFragment.findNavController(shownScreen(home)).getCurrentDestination().getId();
    }

    @Test
    public void theListShowsEachConversationRefreshesAndOpensItsChat() {
        String designer = register(true);
        String customer = register(false);
        // Two conversations for the designer: an edition chat with a text message, then a project
        // chat with an image message. The project chat has the newer message.
        String edition = editionChat(customer, designer, "Night Runner");
        send(customer, edition, "Hello there");
        sendImage(customer, projectChat(customer, designer, "Own shoe").get("id").getAsString());
        HomeActivity_ home = startAs(designer, "Secret123");
        RecyclerView list = conversations(home, 2);
        // The project chat is listed first because its image message was sent last.
        assertEquals("Own shoe", text(list.getChildAt(0), R.id.projectNameTextView));
        // An image's last message is shown as the app's photo string, not as its upload path.
        assertEquals(home.getString(R.string.photo), text(list.getChildAt(0), R.id.lastMessageTextView));
        View row = list.getChildAt(1);
        assertEquals("Night Runner", text(row, R.id.projectNameTextView));
        assertEquals(customer, text(row, R.id.usernameTextView));
        assertEquals("Hello there", text(row, R.id.lastMessageTextView));
        // The server returns newest first, so index 0 is "Hello there". Its ISO instant is
        // formatted as HH:mm in the device zone, for example 14:05, and must match the row's date.
        String sentAt = serverMessages(customer, edition).get(0).getAsJsonObject().get("creationTime").getAsString();
        assertEquals(DateTimeFormatter.ofPattern("HH:mm").format(Instant.parse(sentAt).atZone(ZoneId.systemDefault())), text(row, R.id.dateTextView));

        // A newer message on the edition chat should move it back to the top after a manual
        // refresh.
        send(customer, edition, "Still there?");
        ((ConversationsFragment_) shownScreen(home)).onRefresh();
        // Waits until the refreshed edition row is first. The click below then opens it, so the
        // title proves the list maps the row to the right chat.
        await(() -> list.getChildCount() == 2 && text(list.getChildAt(0), R.id.lastMessageTextView).equals("Still there?"));
        list.getChildAt(0).performClick();
        idle(500);
        assertEquals("Night Runner", ((ChatFragment_) shownScreen(home)).titleView.getText().toString());
    }

    @Test
    public void aChatShowsTheLatestPageOwnMessagesOnTheSenderSideAndOlderOnScroll() {
        String designer = register(true);
        String customer = register(false);
        String id = editionChat(customer, designer, "Paged");
        // 24 designer messages plus one from the customer give 25 in all. The first page holds 20,
        // so the five oldest, m1 to m5, are left for the next page.
        for (int i = 1; i <= 24; i++) {
            send(designer, id, "m" + i);
        }
        send(customer, id, "mine");
        HomeActivity_ home = startAs(customer, "Secret123");
        ChatFragment_ chat = openChat(home, conversations(home, 1));
        assertEquals(20, chat.chatMessages.size());
        assertEquals("Paged", chat.titleView.getText().toString());
        // Position 0 is the newest message, the user's own "mine". Own messages fill the
        // receiverTextMessage view.
        assertEquals(View.VISIBLE, message(chat, 0).findViewById(R.id.receiverTextMessage).getVisibility());
        assertEquals("mine", text(message(chat, 0), R.id.receiverTextMessage));
        // The designer's m24 at position 1 hides the receiver view and uses senderTextMessage
        // instead.
        assertEquals(View.GONE, message(chat, 1).findViewById(R.id.receiverTextMessage).getVisibility());
        assertEquals("m24", text(message(chat, 1), R.id.senderTextMessage));
        // Own messages sit further right than the other side's.
        assertTrue(message(chat, 0).findViewById(R.id.receiverTextMessage).getLeft() > message(chat, 1).findViewById(R.id.senderTextMessage).getLeft());

        // Reaching the last loaded position, 19, loads the older page, which adds 5 for a total of
        // 25. m1, the oldest, lands at position 24.
        chat.messageList.scrollToPosition(19);
        await(() -> chat.chatMessages.size() == 25);
        assertEquals("m1", text(message(chat, 24), R.id.senderTextMessage));
    }

    @Test
    public void aTypedMessageIsSentAndShownButAnEmptyOneIsNot() {
        String designer = register(true);
        String customer = register(false);
        String id = editionChat(customer, designer, "Talk");
        send(designer, id, "Welcome");
        HomeActivity_ home = startAs(customer, "Secret123");
        ChatFragment_ chat = openChat(home, conversations(home, 1));
        // Sending with an empty input must not reach the server, so after the idle the server
        // still holds only "Welcome".
        chat.sendButton.performClick();
        idle(300);
        assertEquals(1, serverMessages(designer, id).size());

        chat.messageInput.setText("Is it made in 44?");
        chat.sendButton.performClick();
        // The typed message becomes the second item. It appears at position 0 as the newest, and
        // the input is cleared after sending.
        await(() -> chat.chatMessages.size() == 2);
        assertEquals("Is it made in 44?", text(message(chat, 0), R.id.receiverTextMessage));
        assertEquals("", chat.messageInput.getText().toString());
        JsonObject sent = serverMessages(designer, id).get(0).getAsJsonObject();
        assertEquals("Is it made in 44?", sent.get("content").getAsString());
    }

    @Test
    public void tappingAChatImageOpensTheViewerWhoseCancelClosesIt() {
        String designer = register(true);
        String customer = register(false);
        // The designer sends the image, so on the customer's screen it appears in the sender image
        // view.
        sendImage(designer, editionChat(customer, designer, "Pictured"));
        HomeActivity_ home = startAs(customer, "Secret123");
        ChatFragment_ chat = openChat(home, conversations(home, 1));
        View image = message(chat, 0).findViewById(R.id.senderImage);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        // The tap opens the image viewer as a dialog, which is the latest one Robolectric tracked.
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        viewer.findViewById(R.id.cancelImageView).performClick();
        assertFalse(viewer.isShowing());
    }

    @Test
    public void theSubjectOpensTheEditionDetailsOrTheProjectModel() {
        String designer = register(true);
        String customer = register(false);
        editionChat(customer, designer, "Subject");
        HomeActivity_ home = startAs(customer, "Secret123");
        ChatFragment_ chat = openChat(home, conversations(home, 1));
        chat.requireView().findViewById(R.id.modelPreview).performClick();
        // For an edition chat, the subject preview goes to the edition details screen.
        assertEquals(R.id.brinoRaDetailsFragment_, destination(home));

        // A second customer's project chat gives the designer two conversations. The project chat
        // is newer and so sits first, which openChat clicks.
        projectChat(register(false), designer, "Own shoe");
        HomeActivity_ designerHome = startAs(designer, "Secret123");
        chat = openChat(designerHome, conversations(designerHome, 2));
        chat.requireView().findViewById(R.id.modelPreview).performClick();
        assertEquals(R.id.modelPreviewFragment, destination(designerHome));
    }

    @Test
    public void aProjectChatDownloadsTheSpecification() {
        String designer = register(true);
        String customer = register(false);
        projectChat(customer, designer, "Spec shoe");
        HomeActivity_ home = startAs(designer, "Secret123");
        ChatFragment_ chat = openChat(home, conversations(home, 1));
        // The download action ends in a success dialog whose title is the app's success message.
        chooseAction(chat, ActionItemType.DOWNLOAD_SPECS);
        await(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        assertEquals(home.getString(R.string.download_spec_success_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // The server must have recorded a mail that names the designer and has the project name in
        // its subject text.
        assertTrue(SERVER.outbox().stream().anyMatch(mail -> mail.contains(designer) && mail.contains("Specification of Spec shoe")));
    }

    @Test
    public void blockingIsConfirmedAndTheListShowsItBlocked() {
        String designer = register(true);
        String customer = register(false);
        String id = editionChat(customer, designer, "To block");
        HomeActivity_ home = startAs(customer, "Secret123");
        ChatFragment_ chat = openChat(home, conversations(home, 1));
        chooseAction(chat, ActionItemType.BLOCK_NEGOTIATION);
        // Blocking first asks for confirmation, and the positive button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // After blocking, the app goes back to the list, whose row shows the blocked notice in
        // place of the last message.
        await(() -> shownScreen(home) instanceof ConversationsFragment_);
        RecyclerView list = list(home, R.id.conversationsRecyclerView);
        await(() -> list.getChildCount() == 1);
        assertEquals(home.getString(R.string.blocked_negotiation), text(list.getChildAt(0), R.id.lastMessageTextView));
        // The server's conversation state id must read 2 after the block.
        assertEquals(2, api(designer, "GET", "services/app/Messaging/GetConversationById?id=" + id, null)
                .getAsJsonObject().getAsJsonObject("conversationState").get("id").getAsInt());
    }

    @Test
    public void deletingABlockedConversationHidesItWithoutBlockingAgain() {
        String designer = register(true);
        String customer = register(false);
        String id = editionChat(customer, designer, "To delete");
        // The conversation is blocked by the designer through the API before the customer's app
        // starts.
        api(designer, "POST", "services/app/Messaging/BlockConversation?conversationId=" + id, null);
        HomeActivity_ home = startAs(customer, "Secret123");
        RecyclerView list = conversations(home, 1);
        View options = list.getChildAt(0).findViewById(R.id.options);
        // The row's options button is visible for this blocked conversation, and its popup holds
        // the delete item.
        assertEquals(View.VISIBLE, options.getVisibility());
        options.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.deleteConversation, 0);
        await(() -> list.getAdapter().getItemCount() == 0);
        // Deleting hides the conversation from the customer's own server list as well as from the
        // adapter.
        assertEquals(0, api(customer, "GET", "services/app/Messaging/GetConversations?MaxResultCount=10", null)
                .getAsJsonObject().get("totalCount").getAsInt());
        // The only message is the notice from the designer's block. A second block would add
        // another, so a count of one shows deleting did not block again.
        assertEquals(1, serverMessages(designer, id).size());
    }

    @Test
    public void completingAnEditionChatRatesTheDesigner() {
        String designer = register(true);
        String customer = register(false);
        editionChat(customer, designer, "Rated");
        HomeActivity_ home = startAs(customer, "Secret123");
        ChatFragment_ chat = openChat(home, conversations(home, 1));
        // Completing an edition chat opens the review screen for the designer.
        chooseAction(chat, ActionItemType.COMPLETE_NEGOTIATION);
        AddDesignerReviewFragment_ review = (AddDesignerReviewFragment_) shownScreen(home);
        review.ratingBar.setRating(4);
        review.commentInput.setText("Quick and careful");
        review.requireView().findViewById(R.id.submitReview).performClick();
        await(() -> shownScreen(home) instanceof ConversationsFragment_);
        // After submitting, the newest server review carries the rating and comment that were
        // entered.
        JsonObject written = reviews(designer).get(0).getAsJsonObject();
        assertEquals(4, written.get("rating").getAsInt());
        assertEquals("Quick and careful", written.get("comment").getAsString());
    }

    @Test
    public void aPushReloadsTheOpenChatThenTheOpenList() {
        String designer = register(true);
        String customer = register(false);
        String id = editionChat(customer, designer, "Pushed");
        HomeActivity_ home = startAs(customer, "Secret123");
        ChatFragment_ chat = openChat(home, conversations(home, 1));
        // Builds and creates the push service directly. Its push payload carries only the
        // conversation id in a Bundle.
        FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();
        Bundle data = new Bundle();
        data.putString("conversationId", id);
        // The message is sent before the push, so the reload that the push starts finds it.
        send(designer, id, "First news");
        service.onMessageReceived(new RemoteMessage(data));
        // The open chat reloads on the push and shows the one new message.
        await(() -> chat.chatMessages.size() == 1);

        home.onBackPressed();
        RecyclerView list = conversations(home, 1);
        // Activity's hidden performPause and performResume are called by reflection to run the
        // activity's pause and resume callbacks. The boolean and String parameters are the
        // argument types that performResume takes.
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performResume", ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "resume"));
        send(designer, id, "Second news");
        service.onMessageReceived(new RemoteMessage(data));
        // With the list shown, a push must update its row's last message.
        await(() -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.lastMessageTextView).equals("Second news"));
        // The app is in the foreground, so neither push posted a system notification.
        assertEquals(0, shadowOf(home.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void anImageFromTheGalleryOrTheCameraIsUploadedSentAndShown() throws IOException {
        String designer = register(true);
        String customer = register(false);
        String id = editionChat(customer, designer, "Photos");
        HomeActivity_ home = startAs(customer, "Secret123");
        File picked = new File(home.getFilesDir(), "picked.png");
        // The PNG is written into the app's files directory and handed to Gallery.serve before the
        // chat is opened.
        Files.write(picked.toPath(), png());
        Gallery.serve(picked);
        ChatFragment_ chat = openChat(home, conversations(home, 1));
        chat.attachButton.performClick();
        // The attach dialog's image option asks for permissions first, which grantAsked allows
        // before the picker fragment tagged "picker" is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.image).performClick();
        grantAsked(home);
        View picker = ((BSImagePicker) chat.getChildFragmentManager().findFragmentByTag("picker")).requireView();
        ((ViewGroup) ((ViewGroup) picker).getChildAt(0)).getChildAt(0).performClick();
        await(() -> chat.chatMessages.size() == 1);
        // The image is the user's own, so it shows in the receiver image view.
        assertEquals(View.VISIBLE, message(chat, 0).findViewById(R.id.receiverImage).getVisibility());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the app finds a camera to start.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        chat.attachButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        grantAsked(home);
        Intent capture = started(home, MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture intent must give the camera an output URI from the app's file provider.
        assertEquals("com.dalnetra.sneakers.fileprovider", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The photo is written at chat.imageUri's path before the result is delivered, because the
        // app uploads that file once RESULT_OK arrives. No data intent is passed since the output
        // location was already set.
        Files.write(new File(chat.imageUri.getPath()).toPath(), png());
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        await(() -> chat.chatMessages.size() == 2);

        // Both sent images must be type 1 on the server, with a positive width and content that
        // downloads as non-empty bytes.
        for (JsonElement sent : serverMessages(designer, id)) {
            assertEquals(1, sent.getAsJsonObject().getAsJsonObject("type").get("id").getAsInt());
            assertTrue(sent.getAsJsonObject().get("width").getAsInt() > 0);
            try (InputStream in = new URL(sent.getAsJsonObject().get("content").getAsString()).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
    }

    @Test
    public void aBlockedChatDisablesTheInputAndShowsItsNoticeInOneRowOnly() {
        String designer = register(true);
        String customer = register(false);
        String id = editionChat(customer, designer, "Closed");
        // 19 customer messages plus the block notice make exactly 20, one full page.
        for (int i = 1; i <= 19; i++) {
            send(customer, id, "m" + i);
        }
        api(designer, "POST", "services/app/Messaging/BlockConversation?conversationId=" + id, null);
        HomeActivity_ home = startAs(customer, "Secret123");
        ChatFragment_ chat = openChat(home, conversations(home, 1));
        // A blocked chat disables typing and hides the options button.
        assertFalse(chat.messageInput.isEnabled());
        assertEquals(View.GONE, chat.optionsButton.getVisibility());
        assertEquals(View.VISIBLE, message(chat, 0).findViewById(R.id.serverResponseTextView).getVisibility());
        // The notice takes position 0, so position i holds message m(20 - i). For example, i = 19
        // holds m1 and i = 1 holds m19, each still in its normal message layout.
        for (int i = 19; i >= 1; i--) {
            assertEquals("m" + (20 - i), text(message(chat, i), R.id.receiverTextMessage));
            assertEquals(View.VISIBLE, message(chat, i).findViewById(R.id.messagesLayout).getVisibility());
        }
    }

    @Test
    public void aProjectChatCompletesTheProjectWhileSkipLeavesNoReview() {
        String designer = register(true);
        String customer = register(false);
        projectChat(customer, designer, "Finished shoe");
        HomeActivity_ home = startAs(customer, "Secret123");
        // Completing a project chat also opens the review screen. Skip returns to the list, and no
        // review is written.
        chooseAction(openChat(home, conversations(home, 1)), ActionItemType.COMPLETE_NEGOTIATION);
        shownScreen(home).requireView().findViewById(R.id.skip).performClick();
        idle(300);
        assertTrue(shownScreen(home) instanceof ConversationsFragment_);
        assertEquals(0, reviews(designer).size());

        // The conversation is still listed after skipping, so it can be completed again, this time
        // with a rating of 5 and no comment.
        chooseAction(openChat(home, conversations(home, 1)), ActionItemType.COMPLETE_NEGOTIATION);
        AddDesignerReviewFragment_ review = (AddDesignerReviewFragment_) shownScreen(home);
        review.ratingBar.setRating(5);
        review.requireView().findViewById(R.id.submitReview).performClick();
        await(() -> shownScreen(home) instanceof ConversationsFragment_);
        // A review on a project chat is tagged with the project's name.
        assertEquals("Finished shoe", reviews(designer).get(0).getAsJsonObject().get("projectName").getAsString());
    }

    @Test
    public void ownMessagesAreThoseWhoseCreatorIsTheLoggedInUser() {
        String designer = register(true);
        String customer = register(false);
        String id = editionChat(customer, designer, "Sides");
        send(designer, id, "theirs");
        send(customer, id, "mine");
        logIn(customer, "Secret123");
        // Bypasses the UI. The use case comes from the app component after logIn, and its remote
        // source is called synchronously with blockingGet.
        ChatUseCase chats = component().chatUseCaseProvider.get();
        // A null anchor asks for the newest page of up to 20 messages. mapChatsToUi marks each
        // message by comparing its creator with the logged-in user.
        List<UIChat> items = chats.mapChatsToUi(chats.chatRemote.getChats(new QueryableChatParameters(id, 20, null)).blockingGet())
                .getResult().getItems();
        // The server returns newest first, so "mine", sent last, is at index 0, and "theirs" is at
        // index 1.
        assertEquals("mine", items.get(0).getContent());
        assertTrue(items.get(0).isLoggedUserSender());
        assertFalse(items.get(1).isLoggedUserSender());
    }

    @Test
    public void olderPagesEndBeforeTheAnchorAndNewerOnesStartAfterIt() {
        String designer = register(true);
        String customer = register(false);
        String id = editionChat(customer, designer, "Anchors");
        send(designer, id, "a");
        send(designer, id, "b");
        send(designer, id, "c");
        logIn(customer, "Secret123");
        ChatRemoteSource chats = component().chatUseCaseProvider.get().chatRemote;
        // Newest first gives c, b, a, so index 1 is "b" and its creation time becomes the anchor.
        String anchor = chats.getChats(new QueryableChatParameters(id, 20, null)).blockingGet().getResult().getItems().get(1).getCreationTime();
        // getChats with an anchor returns only messages older than it, so "a". getChatHistory
        // returns only newer ones, so "c". The anchor message itself is in neither.
        List<Chat> older = chats.getChats(new QueryableChatParameters(id, 20, anchor)).blockingGet().getResult().getItems();
        List<Chat> newer = chats.getChatHistory(new QueryableChatParameters(id, 20, anchor)).blockingGet().getResult().getItems();
        assertEquals(1, older.size());
        assertEquals("a", older.get(0).getContent());
        assertEquals(1, newer.size());
        assertEquals("c", newer.get(0).getContent());
    }

    @Test
    public void aTextIsTypeZeroOnTheWireAndWireTypesMapBackToMessageTypes() {
        String designer = register(true);
        String customer = register(false);
        String id = editionChat(customer, designer, "Types");
        sendImage(designer, id);
        logIn(customer, "Secret123");
        ChatRemoteSource chats = component().chatUseCaseProvider.get().chatRemote;
        // A TEXT message sent through the remote source must arrive with wire type 0.
        assertTrue(chats.sendMessage(new Message(id, "text", MessageType.TEXT)).blockingGet().isSuccess());
        assertEquals(0, serverMessages(designer, id).get(0).getAsJsonObject().getAsJsonObject("type").get("id").getAsInt());
        api(designer, "POST", "services/app/Messaging/BlockConversation?conversationId=" + id, null);
        // Newest first, the items are the block notice, the text, then the image sent as type 1.
        // This shows wire type 1 maps back to MEDIA.
        List<Chat> items = chats.getChats(new QueryableChatParameters(id, 20, null)).blockingGet().getResult().getItems();
        assertEquals(MessageType.SYSTEM_CONVERSATION_BLOCKED, items.get(0).getType());
        assertEquals(MessageType.TEXT, items.get(1).getType());
        assertEquals(MessageType.MEDIA, items.get(2).getType());
    }

    @Test
    public void theListLoadsItsNextPageAtItsEnd() {
        String designer = register(true);
        String customer = register(false);
        // 21 editions give the customer 21 conversations, one more than a page of 20.
        for (int i = 1; i <= 21; i++) {
            editionChat(customer, designer, "Edition " + i);
        }
        HomeActivity_ home = startAs(customer, "Secret123");
        openTab(home, R.id.message_navigation);
        RecyclerView list = list(home, R.id.conversationsRecyclerView);
        // Waits for the first page. Scrolling to position 19, its last row, loads the second page
        // with the one remaining conversation.
        await(() -> list.getAdapter().getItemCount() >= 20);
        list.scrollToPosition(19);
        await(() -> list.getAdapter().getItemCount() == 21);
        // Scrolling to the true end and idling must not append another page, so the count stays
        // 21.
        list.scrollToPosition(20);
        idle(300);
        assertEquals(21, list.getAdapter().getItemCount());
        // The last position holds "Edition 1", created first, so the list runs newest first.
        assertEquals("Edition 1", text(list.findViewHolderForAdapterPosition(20).itemView, R.id.projectNameTextView));
    }
}
