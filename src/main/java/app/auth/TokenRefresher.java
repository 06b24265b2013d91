/*
 * Refreshes and revokes authentication tokens. handleRefreshResponse turns a refresh response into
 * a stored AuthenticationToken, logout calls the remote logout and then clears the local session,
 * and logRefreshError records refresh failures.
 */
package app.auth;

import com.dalnetra.sneakers.domain.auth.AuthenticationToken;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.auth.model.RefreshAuth;

import com.auth0.android.jwt.JWT;

import org.joda.time.DateTime;

import app.logging.CrashLogger;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Provider;

public class TokenRefresher {
    public final Provider<AuthRemoteRefresh> refreshRemote;
    public final AuthSessionStore sessionStore;
    public final CrashLogger logger;

    public TokenRefresher(Provider<AuthRemoteRefresh> refreshRemote,
                          AuthSessionStore sessionStore,
                          CrashLogger logger) {
        this.refreshRemote = refreshRemote;
        this.sessionStore = sessionStore;
        this.logger = logger;
    }

    /**
     * Runs for any emitted response, whether or not isSuccess is true; the clear is subscribed
     * fire-and-forget, so its completion is not awaited.
     */
    public final void onLogoutSuccess(BasicResponse<Void> response) {
        sessionStore.clearSession().subscribe();
    }

    public SingleSource<AuthenticationToken> handleRefreshResponse(AuthenticationToken token,
                                     BasicResponse<RefreshAuth> response) {
        // The refresh response supplies only a new access token, so the refresh token from the
        // current token is carried over.
        String refreshToken = token.getRefreshToken();
        Single<AuthenticationToken> tokenSingle;
        if (!response.isSuccess()) {
            tokenSingle = Single.just(new AuthenticationToken());
        } else {
            String tokenString = response.getResult().getAccessToken();
            // The expiry is read from the access token's JWT expiry claim rather than from the
            // response, so the stored expiration matches the token itself.
            JWT jwt = new JWT(tokenString);
            AuthenticationToken authenticationToken =
                    new AuthenticationToken(tokenString, refreshToken, new DateTime(jwt.getExpiresAt()));
            Completable saveToken = sessionStore.saveToken(authenticationToken);
            Single<AuthenticationToken> nextSingle = Single.just(authenticationToken);
            // Emits the new token only after it has been stored
            tokenSingle = saveToken.andThen(nextSingle);
        }
        return tokenSingle;
    }

    public Single<BasicResponse<Void>> logout() {
        // The remote service is fetched from the provider on each call, and the request is
        // subscribed on the IO scheduler.
        return refreshRemote.get().logout()
                .doOnSuccess(this::onLogoutSuccess)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Writes two entries: a fixed description under the given tag, then the throwable's own
     * message.
     */
    public final void logRefreshError(Throwable throwable) {
        this.logger.recordException("i.j.a.i.t.n", "Error occurred during loading refresh token. Refresh token is not obtained.");
        this.logger.recordException("i.j.a.i.t.n", throwable.getMessage());
    }
}
