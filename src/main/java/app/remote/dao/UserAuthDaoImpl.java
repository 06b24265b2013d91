package app.remote.dao;

import com.dalnetra.sneakers.repository.remote.auth.dto.UserLoginCredentialsDto;
import com.dalnetra.sneakers.repository.remote.auth.dto.UserRegistrationCredentialsDto;
import com.dalnetra.sneakers.repository.remote.auth.dto.UserSessionDto;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.ErrorResponse;
import com.dalnetra.sneakers.usecase.auth.model.PublicRole;
import com.dalnetra.sneakers.usecase.auth.model.UserForgotCredentials;
import com.dalnetra.sneakers.usecase.auth.model.UserLoginCredentials;
import com.dalnetra.sneakers.usecase.auth.model.UserRegistrationCredentials;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;
import com.dalnetra.sneakers.usecase.auth.model.UserSession;

import app.di.factory.api.AuthApi;
import app.remote.base.ApiHolder;
import app.auth.AuthRemoteSource;

import java.util.List;

import l.b.j_2;

import s.d.d;

import t.d0;

/**
 *
 * Implementation for handling user authentication.
 * Class is coupled to authentication API.
 *
 */
public class UserAuthDaoImpl extends BaseRemoteDaoImpl implements AuthRemoteSource {

    public final AuthApi authService;

    /**
     * Constructor.
     * @param remoteClient {@link ApiHolder}
     * @param authService {@link AuthApi}
     * @param modelMapper {@link d}
     */
    public UserAuthDaoImpl(ApiHolder remoteClient, AuthApi authService, d modelMapper) {
        super(remoteClient, modelMapper);
        this.authService = authService;
    }

    @Override
    public j_2<BasicResponse<UserSession>> login(UserLoginCredentials userLoginCredentials) {
        // Credentials are mapped to the DTO before sending, and the reply goes through
        // parseSession.
        return authService.authenticate(modelMapper.a(userLoginCredentials, UserLoginCredentialsDto.class))
                .h(this::parseSession);
    }

    @Override
    public j_2<BasicResponse<Void>> forgotPassword(UserForgotCredentials userForgotCredentials) {
        // Only the email is sent for a password reset.
        return authService.requestPasswordReset(userForgotCredentials.getEmail())
                .h(this::toVoidResponse);
    }

    @Override
    public j_2<BasicResponse<Void>> register(UserRegistrationCredentials userRegistrationCredentials) {
        return authService.register(modelMapper.a(userRegistrationCredentials, UserRegistrationCredentialsDto.class))
                .h(this::toVoidResponse);
    }
    @Override
    public j_2<BasicResponse<List<PublicRole>>> getPublicRoles() {
        return  authService.getPublicRoles()
                .h(response -> mapListResponse(response, PublicRole.class));
    }

    /**
     * A server error becomes an error carrying the server message. A response with no body becomes
     * an unsuccessful BasicResponse, and nothing is mapped in that case.
     */
    public final j_2<BasicResponse<UserSession>> parseSession(
            d0<BasicResponse<UserSessionDto>> response) {
        ErrorResponse errorResponse = super.checkError(response);

        if (errorResponse != null) {
            return j_2.g(new Throwable(errorResponse.getMessage()));
        } else if (response.b == null) {
            return j_2.i(new BasicResponse<>(false));
        }

        UserSession session = modelMapper.a(response.b.getResult(), UserSession.class);

        // Only the first role is used, upper-cased to match a UserRole constant. An empty role
        // list throws IndexOutOfBoundsException, and an unknown name throws
        // IllegalArgumentException.
        session.setRole(UserRole.valueOf(response.b.getResult().getRoles().get(0).toUpperCase()));
        return j_2.i(new BasicResponse<>(session));
    }
}
