package com.dalnetra.sneakers;

import android.os.Looper;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.dalnetra.sneakers.usecase.auth.model.UserLoginCredentials;
import com.dalnetra.sneakers.usecase.auth.model.UserRegistrationCredentials;

import app.auth.AuthRepository;
import de.adorsys.android.securestoragelibrary.SecureStorageProvider;
import stubserver.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in server, started once in this process on the port of the
 * sneakers.baseUrl property that the build sets; creates the manifest's
 * content providers, which Android creates at start and Robolectric leaves to the test.
 */
public abstract class AppTest {
    protected static final StandInServer SERVER;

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
