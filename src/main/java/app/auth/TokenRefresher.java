package app.auth;

import com.dalnetra.sneakers.domain.auth.AuthenticationToken;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.auth.model.RefreshAuth;

import app.logging.CrashLogger;

import l.b.j_2;
import l.b.n_2;
import l.b.r.d.e_2;
import l.b.r.e.e.c;

import m.a.a;

public class TokenRefresher {
    public final a<AuthRemoteRefresh> refreshRemote;
    public final AuthSessionStore sessionStore;
    public final CrashLogger logger;

    public TokenRefresher(a<AuthRemoteRefresh> refreshRemote,
                          AuthSessionStore sessionStore,
                          CrashLogger logger) {
        this.refreshRemote = refreshRemote;
        this.sessionStore = sessionStore;
        this.logger = logger;
    }

    /**
     * The local session is cleared whatever the response says, because its success flag is never
     * checked.
     */
    public final void onLogoutSuccess(BasicResponse<Void> response) {
        sessionStore.clearSession().c(new e_2());
    }

    /**
     * A failed refresh yields an empty token and saves nothing, rather than raising an error.
     */
    public n_2 handleRefreshResponse(AuthenticationToken token,
                                     BasicResponse<RefreshAuth> response) {
        // Only the access token comes from the response. The refresh token is carried over from
        // the old token.
        String refreshToken = token.getRefreshToken();
        j_2<AuthenticationToken> tokenSingle;
        if (!response.isSuccess()) {
            tokenSingle = j_2.i(new AuthenticationToken());
        } else {
            String tokenString = response.getResult().getAccessToken();
            i.c.a.a.b jwt = new i.c.a.a.b(tokenString);
            AuthenticationToken authenticationToken =
                    new AuthenticationToken(tokenString, refreshToken, new s.c.a.b(jwt.i_3.a));
            l.b.a saveToken = sessionStore.saveToken(authenticationToken);
            j_2<AuthenticationToken> nextSingle = j_2.i(authenticationToken);
            l.b.r.b.b.a(nextSingle, "next is null");
            // Emits the new token only after it has been stored
            tokenSingle = new c<>(nextSingle, saveToken);
        }
        return tokenSingle;
    }

    /**
     * The local session is cleared through onLogoutSuccess once the remote logout returns a
     * response.
     */
    public j_2<BasicResponse<Void>> logout() {
        return refreshRemote.get().logout()
                .f(this::onLogoutSuccess)
                .n(l.b.t.a.b_3);
    }

    /**
     * A fixed message is recorded first, then the throwable's own message, which may be null.
     */
    public final void logRefreshError(Throwable throwable) {
        this.logger.recordException("i.j.a.i.t.n", "Error occurred during loading refresh token. Refresh token is not obtained.");
        this.logger.recordException("i.j.a.i.t.n", throwable.getMessage());
    }
}
