package app.auth.local;

import com.dalnetra.sneakers.domain.auth.AuthenticationToken;
import com.dalnetra.sneakers.domain.auth.UserCredentials;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;

import l.b.a;
import l.b.j_2;

/**
 * Local counterpart of AuthSessionStore, where the user role and id are also returned wrapped.
 */
public interface AuthLocalStore {
    j_2<AuthenticationToken> getToken();

    a clearSession();


    j_2<UserRole> getUserRole();

    a saveToken(AuthenticationToken token);

    a saveCredentials(UserCredentials user);

    j_2<Integer> getUserId();
}
