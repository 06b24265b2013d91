package app.auth;

import com.dalnetra.sneakers.domain.auth.AuthenticationToken;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;
import com.dalnetra.sneakers.usecase.auth.model.UserSession;

import l.b.a;
import l.b.j_2;

/**
 * Unlike AuthLocalStore, the user id, role and login state here come back as plain values rather
 * than wrapped ones.
 */
public interface AuthSessionStore {
    j_2<BasicResponse<UserSession>> saveSession(BasicResponse<UserSession> loginResponseBasicResponse);

    a clearSession();

    j_2<AuthenticationToken> getToken();

    a saveToken(AuthenticationToken token);

    int getUserId();

    UserRole getUserRole();

    boolean isLoggedIn();
}
