package com.dalnetra.sneakers;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import com.dalnetra.sneakers.ui.auth.AuthActivity_;
import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.ui.start_screen.IntroActivity_;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.dalnetra.sneakers.usecase.auth.model.UserLoginCredentials;
import com.dalnetra.sneakers.usecase.auth.model.UserRegistrationCredentials;

import app.auth.AuthRepository;
import de.adorsys.android.securestoragelibrary.SecureStorageProvider;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in server, started once in this process on the port of the
 * sneakers.baseUrl property that the build sets; creates the manifest's
 * content providers, which Android creates at start and Robolectric leaves to the test.
 */
public abstract class AppTest {
    protected static final StandInServer SERVER;
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    static {
        try {
            SERVER = StandInServer.start(URI.create(System.getProperty("sneakers.baseUrl")).getPort());
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Before
    public void startHost() {
        // The remote config value the app reads at start: the installed version is the minimum.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("production", "{\"minVersionName\":\"1.0.0\"}"));
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dalnetra.sneakers.firebaseinitprovider");
        Robolectric.setupContentProvider(SecureStorageProvider.class, "com.dalnetra.sneakers.SecureStorageProvider");
        // FileProvider keeps each authority's roots for the process, while the host gives each test new directories.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Registers a new user through the app's own remote source and returns the user name. */
    protected String register(boolean designer) {
        String name = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        UserRegistrationCredentials credentials = new UserRegistrationCredentials();
        credentials.userName = name;
        credentials.emailAddress = name;
        credentials.password = "Secret123";
        credentials.roleIds = Collections.singleton(designer ? 3 : 2);
        component().authRepositoryProvider.get().remoteSource.register(credentials).blockingGet();
        return name;
    }

    /** Logs in through the app's own remote source and stores the session, as the log-in screen does. */
    protected AuthRepository logIn(String name, String password) {
        AuthRepository repository = component().authRepositoryProvider.get();
        repository.saveSessionIfSuccessful(repository.remoteSource.login(new UserLoginCredentials(name, password)).blockingGet()).blockingGet();
        return repository;
    }

    /**
     * Starts the launcher activity, taps log in, types the credentials into the log-in screen and starts the
     * home activity that it opens, as a user does it.
     */
    protected HomeActivity_ startAs(String name, String password) {
        IntroActivity_ intro = Robolectric.buildActivity(IntroActivity_.class).setup().visible().windowFocusChanged(true).get();
        idle(4000);
        intro.findViewById(R.id.login).performClick();
        AuthActivity_ auth = Robolectric.buildActivity(AuthActivity_.class, shadowOf(intro).getNextStartedActivity()).setup().visible().get();
        ((EditText) auth.findViewById(R.id.emailOrUsername)).setText(name);
        ((EditText) auth.findViewById(R.id.password)).setText(password);
        auth.findViewById(R.id.loginButton).performClick();
        await(auth::isFinishing);
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, shadowOf(auth).getNextStartedActivity()).setup().visible().get();
        idle(500);
        return home;
    }

    /** Registers a customer or designer on the stand-in and starts the app logged in as them. */
    protected HomeActivity_ startAsNew(boolean designer) {
        return startAs(register(designer), "Secret123");
    }

    /** Selects a bottom navigation tab. */
    protected static void openTab(HomeActivity_ home, int tabId) {
        ((BottomNavigationView) home.findViewById(R.id.homeNavigationView)).setSelectedItemId(tabId);
        idle(500);
    }

    /** The screen shown in the home activity's navigation host. */
    protected static Fragment shownScreen(HomeActivity_ home) {
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Lays the list out on a phone-sized screen, as it is shown. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The laid-out list's row at the position. */
    protected static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the pull-to-refresh listener the screen set on its refresh layout, as a pull does. */
    protected static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends one request to the stand-in, with the user's access token when one is given. */
    protected static HttpResponse<String> send(String token, String method, String path, String json) {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(SERVER.baseUrl() + path))
                .header("Content-Type", "application/json")
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try {
            return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
        } catch (java.io.IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** One call to the stand-in, which must succeed; returns the envelope's result. */
    protected static JsonElement call(String token, String method, String path, String json) {
        HttpResponse<String> response = send(token, method, path, json);
        JsonObject envelope = JsonParser.parseString(response.body()).getAsJsonObject();
        assertTrue(path + ": " + response.body(), response.statusCode() < 300 && envelope.get("success").getAsBoolean());
        return envelope.get("result");
    }

    /** Logs a user of the stand-in in over its call; returns the session (accessToken, userId). */
    protected static JsonObject authenticate(String name, String password) {
        return call(null, "POST", "TokenAuth/Authenticate", "{\"userNameOrEmailAddress\":\"" + name + "\",\"password\":\"" + password + "\"}").getAsJsonObject();
    }

    /** Puts the bytes into an upload slot's URL. */
    protected static void put(String url, byte[] bytes) {
        try {
            assertEquals(200, HTTP.send(HttpRequest.newBuilder(URI.create(url)).PUT(HttpRequest.BodyPublishers.ofByteArray(bytes)).build(),
                    HttpResponse.BodyHandlers.discarding()).statusCode());
        } catch (java.io.IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected AppComponent component() {
        return UniqueApplication_.instance.component;
    }

    /** Lets the main looper run for the given time. */
    protected static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main looper until the condition holds, while background calls reach the server. */
    protected static void await(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
