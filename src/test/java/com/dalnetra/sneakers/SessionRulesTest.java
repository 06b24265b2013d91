package com.dalnetra.sneakers;

import android.content.Intent;

import com.dalnetra.sneakers.domain.auth.AuthenticationToken;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.auth.AuthRepository;
import app.remote.dao.SessionDaoImpl;
import i.j.a.i.upload.UtilityRepository;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules every authenticated call rests on: token refresh and the terms gate. */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest extends AppTest {

    /**
     * A fresh provider lookup is made on each call.
     */
    private UtilityRepository catalogue() {
        return component().optionsStoreProvider.get().repository;
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedBeforeTheCall() {
        AuthRepository repository = logIn(register(false), "Secret123");
        // The stored token is saved again with the same tokens but an expiry one minute in the
        // past, so the next call must refresh first.
        AuthenticationToken token = repository.sessionStore.getToken().blockingGet();
        ((SessionDaoImpl) repository.sessionStore).saveToken(new AuthenticationToken(token.getAccessToken(),
                token.getRefreshToken(), DateTime.now().minusMinutes(1))).blockingAwait();

        assertTrue(catalogue().getInterests().blockingGet().isSuccess());
        AuthenticationToken refreshed = repository.sessionStore.getToken().blockingGet();
        // A refresh keeps the refresh token and only renews access and expiry.
        assertEquals(token.getRefreshToken(), refreshed.getRefreshToken());
        assertFalse(refreshed.isTokenExpired());
    }

    @Test
    public void aDesignerLogsInUnderATurkishLocale() {
        Locale locale = Locale.getDefault();
        // Turkish case mapping of the letter i differs from English, which tests locale-sensitive
        // string handling in login.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertTrue(logIn(register(true), "Secret123").sessionStore.isLoggedIn());
        } finally {
            // Restoring the locale in finally keeps later tests from running under Turkish rules.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void newTermsAnnounceThemselvesUntilAccepted() {
        logIn(register(false), "Secret123");
        StandInServer.publishNewTerms();
        // onErrorReturnItem maps an error to an unsuccessful response, so the assertion holds
        // whether the gate errors or fails.
        assertFalse(catalogue().getInterests().onErrorReturnItem(new com.dalnetra.sneakers.repository.remote.dto.BasicResponse<>(false)).blockingGet().isSuccess());
        Intent announced = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("Update T&C and PP", announced.getAction());

        // The test expects this consent call to lift the terms gate.
        component().legalRepositoryProvider.get().remoteService.setMarketingConsent(true).blockingGet();
        assertTrue(catalogue().getInterests().blockingGet().isSuccess());
    }
}
