package app.auth;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.auth.model.RefreshAuth;

import l.b.j_2;

/**
 * Remote calls for ending the session and renewing its access token.
 */
public interface AuthRemoteRefresh {

    j_2<BasicResponse<Void>> logout();

    j_2<BasicResponse<RefreshAuth>> refreshAuth(String refreshToken);
}
