/*
 * Declares the remote calls for password reset, listing public roles, login and registration, each
 * returning a single RxJava result wrapped in BasicResponse.
 */
package app.auth;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.auth.model.PublicRole;
import com.dalnetra.sneakers.usecase.auth.model.UserForgotCredentials;
import com.dalnetra.sneakers.usecase.auth.model.UserLoginCredentials;
import com.dalnetra.sneakers.usecase.auth.model.UserRegistrationCredentials;
import com.dalnetra.sneakers.usecase.auth.model.UserSession;

import java.util.List;

import io.reactivex.Single;

public interface AuthRemoteSource {

    Single<BasicResponse<Void>> forgotPassword(UserForgotCredentials userForgotCredentials);

    Single<BasicResponse<List<PublicRole>>> getPublicRoles();

    /**
     * Only login yields a UserSession, and that response type is exactly what
     * AuthRepository.saveSessionIfSuccessful accepts for persisting.
     */
    Single<BasicResponse<UserSession>> login(UserLoginCredentials userLoginCredentials);

    Single<BasicResponse<Void>> register(UserRegistrationCredentials userRegisterCredentials);
}
