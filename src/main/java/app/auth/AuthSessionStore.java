/*
 * Declares the session store: reactive save/clear of the session and token, plus synchronous
 * getters for user id, role and login state.
 */
package app.auth;

import com.dalnetra.sneakers.domain.auth.AuthenticationToken;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;
import com.dalnetra.sneakers.usecase.auth.model.UserSession;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface AuthSessionStore {
    Single<BasicResponse<UserSession>> saveSession(BasicResponse<UserSession> loginResponseBasicResponse);

    Completable clearSession();

    Single<AuthenticationToken> getToken();

    Completable saveToken(AuthenticationToken token);

    /**
     * Unlike the token getter, these three answer immediately without a Single, so callers can use
     * them inside mapping loops.
     */
    int getUserId();

    UserRole getUserRole();

    boolean isLoggedIn();
}
