/*
 * Declares the device-local auth store: the token, the user id and role, and clearing them, all
 * exposed as RxJava Single or Completable.
 */
package app.auth.local;

import com.dalnetra.sneakers.domain.auth.AuthenticationToken;
import com.dalnetra.sneakers.domain.auth.UserCredentials;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface AuthLocalStore {
    Single<AuthenticationToken> getToken();

    Completable clearSession();


    Single<UserRole> getUserRole();

    Completable saveToken(AuthenticationToken token);

    Completable saveCredentials(UserCredentials user);

    Single<Integer> getUserId();
}
