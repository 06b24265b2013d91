package app.remote.dao;

import com.dalnetra.sneakers.domain.auth.AuthenticationToken;
import com.dalnetra.sneakers.domain.auth.UserCredentials;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;
import com.dalnetra.sneakers.usecase.auth.model.UserSession;

import i.c.a.a.b;
import app.auth.AuthSessionStore;
import app.auth.local.AuthLocalStore;

import java.util.concurrent.Callable;

import l.b.a;
import l.b.j_2;
import l.b.r.e.a.c;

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
    public j_2<AuthenticationToken> getToken() {
        return this.sessionStore.getToken();
    }

    @Override
    public boolean isLoggedIn() {
        // Integer.MIN_VALUE stands for no stored user id. A session counts as logged in only with
        // a real id and a role other than NO_ROLE.
        return getUserId() != Integer.MIN_VALUE && getUserRole() != UserRole.NO_ROLE;
    }

    @Override
    public a clearSession() {
        return this.sessionStore.clearSession();
    }

    @Override
    public UserRole getUserRole() {
        return this.sessionStore.getUserRole().d();
    }

    @Override
    public a saveToken(AuthenticationToken refreshAuth) {
        return this.sessionStore.saveToken(refreshAuth);
    }

    @Override
    public int getUserId() {
        return this.sessionStore.getUserId().d();
    }

    /**
     * userSession must carry a result, since getResult() is used without a null check.
     */
    @Override
    public j_2<BasicResponse<UserSession>> saveSession(BasicResponse<UserSession> userSession) {
        UserSession session = userSession.getResult();
        b jwtClaims = new b(session.getAccessToken());
        AuthenticationToken token = new AuthenticationToken(session.getAccessToken(), session.getRefreshToken(),
                new s.c.a.b(jwtClaims.i_3.a));
        UserCredentials credentials = new UserCredentials(session.getUserId(), session.getRole());

        // The token is saved first, then the credentials, chained into one completion.
        a saveToken = sessionStore.saveToken(token)
                .a(sessionStore.saveCredentials(credentials));
        // Emit the given response once both values are stored
        Callable<BasicResponse<UserSession>> completionValueSupplier = () -> userSession;
        l.b.r.b.b.a(completionValueSupplier, "completionValueSupplier is null");
        return new c<>(saveToken, completionValueSupplier, null);
    }
}
