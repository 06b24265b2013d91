/*
 * Bridges the auth session contract to a local store: token and credential reads and writes are
 * delegated to AuthLocalStore, while login state and a new session are derived here. isLoggedIn,
 * getUserRole and getUserId block on the store's Singles, and saveSession stores the token before
 * the user credentials.
 */
package app.remote.dao;

import com.dalnetra.sneakers.domain.auth.AuthenticationToken;
import com.dalnetra.sneakers.domain.auth.UserCredentials;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;
import com.dalnetra.sneakers.usecase.auth.model.UserSession;

import com.auth0.android.jwt.JWT;
import app.auth.AuthSessionStore;
import app.auth.local.AuthLocalStore;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 *
 * Implementation for handling user session for tokens and user credentials.
 *
 */
public class SessionDaoImpl implements AuthSessionStore {

    public final AuthLocalStore sessionStore;

    /**
     * Constructor.
     * @param sessionStore {@link AuthLocalStore}
     */
    public SessionDaoImpl(AuthLocalStore sessionStore) {
        this.sessionStore = sessionStore;
    }

    @Override
    public Single<AuthenticationToken> getToken() {
        return this.sessionStore.getToken();
    }

    @Override
    public boolean isLoggedIn() {
        // A user counts as logged in only when the stored id is not Integer.MIN_VALUE and the
        // stored role is not NO_ROLE; each check blocks the calling thread.
        return getUserId() != Integer.MIN_VALUE && getUserRole() != UserRole.NO_ROLE;
    }

    @Override
    public Completable clearSession() {
        return this.sessionStore.clearSession();
    }

    @Override
    public UserRole getUserRole() {
        return this.sessionStore.getUserRole().blockingGet();
    }

    @Override
    public Completable saveToken(AuthenticationToken refreshAuth) {
        return this.sessionStore.saveToken(refreshAuth);
    }

    @Override
    public int getUserId() {
        return this.sessionStore.getUserId().blockingGet();
    }

    @Override
    public Single<BasicResponse<UserSession>> saveSession(BasicResponse<UserSession> userSession) {
        UserSession session = userSession.getResult();
        // The expiry saved with the token is read from the access token's exp claim; the JWT
        // constructor throws if the access token cannot be decoded.
        JWT jwtClaims = new JWT(session.getAccessToken());
        AuthenticationToken token = new AuthenticationToken(session.getAccessToken(), session.getRefreshToken(),
                new org.joda.time.DateTime(jwtClaims.getExpiresAt()));
        UserCredentials credentials = new UserCredentials(session.getUserId(), session.getRole());

        // andThen runs saveCredentials only after saveToken completes, so a failed token write
        // skips the credentials and fails the returned Single.
        Completable saveToken = sessionStore.saveToken(token)
                .andThen(sessionStore.saveCredentials(credentials));
        // Emit the given response once both values are stored
        Callable<BasicResponse<UserSession>> completionValueSupplier = () -> userSession;
        return saveToken.toSingle(completionValueSupplier);
    }
}
