package com.dalnetra.sneakers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.ui.home.conversations.ConversationsFragment_;
import com.dalnetra.sneakers.ui.home.conversations.chat.ChatFragment_;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The conversation and chat jobs, from the messages tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends AppTest {
    private static final Gson GSON = new Gson();
    private final Map<String, String> tokens = new HashMap<>();

    /** Calls the stand-in as the given user and returns the envelope's result. */
    private JsonElement api(String user, String method, String path, Object body) {
        try {
            String token = tokens.get(user);
            if (token == null && user != null) {
                token = api(null, "POST", "TokenAuth/Authenticate",
                        Map.of("userNameOrEmailAddress", user, "password", "Secret123")).getAsJsonObject().get("accessToken").getAsString();
                tokens.put(user, token);
            }
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("sneakers.baseUrl") + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            JsonObject envelope = GSON.fromJson(new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(),
                    StandardCharsets.UTF_8), JsonObject.class);
            assertTrue(path + ": " + envelope, envelope.get("success").getAsBoolean());
            return envelope.get("result");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String q(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** A designer's limited edition with one image, made through the stand-in's calls; returns its id. */
    private String edition(String designer, String name) {
        String id = UUID.randomUUID().toString();
        String path = api(designer, "GET", "services/app/BrinoRa/ImageUploadUrl?extension=png&brinoRaId=" + id, null)
                .getAsJsonObject().get("path").getAsString();
        api(designer, "POST", "services/app/BrinoRa/AddImage?positionInOrder=0&brinoRaId=" + id + "&path=" + q(path), null);
        api(designer, "POST", "services/app/BrinoRa/Create", Map.of("id", id, "name", name, "price", 120,
                "brandId", "br-northpeak", "modelId", "m-trail-runner", "genders", List.of("1")));
        return id;
    }

    /** A customer's conversation on a new edition of the designer; returns the conversation id. */
    private String editionChat(String customer, String designer, String editionName) {
        return api(customer, "POST", "services/app/Messaging/CreateConversation",
                Map.of("topicId", edition(designer, editionName), "context", 1)).getAsJsonObject().get("id").getAsString();
    }

    private void send(String user, String conversationId, String text) {
        api(user, "POST", "services/app/Messaging/SendMessage", Map.of("conversationId", conversationId, "content", text, "type", 0));
    }

    private static RecyclerView list(HomeActivity_ home, int id) {
        RecyclerView list = shownScreen(home).requireView().findViewById(id);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the messages tab and waits for the list to hold the given number of rows. */
    private static RecyclerView conversations(HomeActivity_ home, int rows) {
        openTab(home, R.id.message_navigation);
        assertTrue(shownScreen(home) instanceof ConversationsFragment_);
        RecyclerView list = list(home, R.id.conversationsRecyclerView);
        await(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    @Test
    public void theListShowsEachConversationAndOpensItsChat() {
        String designer = register(true);
        String customer = register(false);
        String id = editionChat(customer, designer, "Night Runner");
        send(designer, id, "Hello there");
        HomeActivity_ home = startAs(customer, "Secret123");
        RecyclerView list = conversations(home, 1);
        View row = list.getChildAt(0);
        assertEquals("Night Runner", text(row, R.id.projectNameTextView));
        assertEquals(designer, text(row, R.id.usernameTextView));
        assertEquals("Hello there", text(row, R.id.lastMessageTextView));
        assertTrue(text(row, R.id.dateTextView).length() > 0);

        row.performClick();
        idle(500);
        assertTrue(shownScreen(home) instanceof ChatFragment_);
    }
}
