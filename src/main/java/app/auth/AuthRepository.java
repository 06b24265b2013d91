/*
 * Reads the stored user's id and role and decides whether a login response is persisted,
 * delegating all storage to the injected AuthSessionStore. The remote source is held but not
 * called here.
 */
package app.auth;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;
import com.dalnetra.sneakers.usecase.auth.model.UserSession;

import io.reactivex.Single;

public class AuthRepository {
    public final AuthSessionStore sessionStore;
    public final AuthRemoteSource remoteSource;

    public AuthRepository(AuthRemoteSource remoteSource, AuthSessionStore sessionStore) {
        this.remoteSource = remoteSource;
        this.sessionStore = sessionStore;
    }

    public int getUserId() {
        return this.sessionStore.getUserId();
    }

    public UserRole getUserRole() {
        return this.sessionStore.getUserRole();
    }

    /**
     * On failure a fresh BasicResponse(false) is returned, so any data in the failed response is
     * dropped and nothing is saved; on success the store persists the session and supplies the
     * emitted response.
     */
    public final Single<BasicResponse<UserSession>> saveSessionIfSuccessful(BasicResponse<UserSession> response) {
        if (!response.isSuccess()) {
            return Single.just(new BasicResponse<>(false));
        } else {
            return sessionStore.saveSession(response);
        }
    }
}
