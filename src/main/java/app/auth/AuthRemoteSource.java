package app.auth;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.auth.model.PublicRole;
import com.dalnetra.sneakers.usecase.auth.model.UserForgotCredentials;
import com.dalnetra.sneakers.usecase.auth.model.UserLoginCredentials;
import com.dalnetra.sneakers.usecase.auth.model.UserRegistrationCredentials;
import com.dalnetra.sneakers.usecase.auth.model.UserSession;

import java.util.List;

import l.b.j_2;

/**
 * Each call wraps its outcome in BasicResponse. forgotPassword and register carry no result, so
 * callers can only check the success flag.
 */
public interface AuthRemoteSource {

    j_2<BasicResponse<Void>> forgotPassword(UserForgotCredentials userForgotCredentials);

    j_2<BasicResponse<List<PublicRole>>> getPublicRoles();

    j_2<BasicResponse<UserSession>> login(UserLoginCredentials userLoginCredentials);

    j_2<BasicResponse<Void>> register(UserRegistrationCredentials userRegisterCredentials);
}
