/*
 * Declares the remote calls for logging out and for exchanging a refresh token for new
 * authentication data.
 */
package app.auth;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.auth.model.RefreshAuth;

import io.reactivex.Single;

public interface AuthRemoteRefresh {

    Single<BasicResponse<Void>> logout();

    Single<BasicResponse<RefreshAuth>> refreshAuth(String refreshToken);
}
