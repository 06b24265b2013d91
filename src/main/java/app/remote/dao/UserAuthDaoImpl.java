/*
 * Implements login, registration, password reset and public-role lookup against the auth service.
 * Domain credentials are mapped to request DTOs with ModelMapper, responses without a payload
 * collapse to success-only results through toVoidResponse, and login answers go through
 * parseSession, which mirrors mapResponse but also fills in the user's role.
 */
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
import java.util.Locale;

import io.reactivex.Single;

import org.modelmapper.ModelMapper;

import retrofit2.Response;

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
     * @param modelMapper {@link ModelMapper}
     */
    public UserAuthDaoImpl(ApiHolder remoteClient, AuthApi authService, ModelMapper modelMapper) {
        super(remoteClient, modelMapper);
        this.authService = authService;
    }

    @Override
    public Single<BasicResponse<UserSession>> login(UserLoginCredentials userLoginCredentials) {
        return authService.authenticate(modelMapper.map(userLoginCredentials, UserLoginCredentialsDto.class))
                .flatMap(this::parseSession);
    }

    @Override
    public Single<BasicResponse<Void>> forgotPassword(UserForgotCredentials userForgotCredentials) {
        // Only the email of the forgot-password credentials is sent.
        return authService.requestPasswordReset(userForgotCredentials.getEmail())
                .flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<Void>> register(UserRegistrationCredentials userRegistrationCredentials) {
        return authService.register(modelMapper.map(userRegistrationCredentials, UserRegistrationCredentialsDto.class))
                .flatMap(this::toVoidResponse);
    }
    @Override
    public Single<BasicResponse<List<PublicRole>>> getPublicRoles() {
        return  authService.getPublicRoles()
                .flatMap(response -> mapListResponse(response, PublicRole.class));
    }

    /**
     * Follows the same order as mapResponse: error status first, then missing body, then mapping.
     */
    public final Single<BasicResponse<UserSession>> parseSession(
            Response<BasicResponse<UserSessionDto>> response) {
        ErrorResponse errorResponse = super.checkError(response);

        if (errorResponse != null) {
            return Single.error(new Throwable(errorResponse.getMessage()));
        } else if (response.body() == null) {
            return Single.just(new BasicResponse<>(false));
        }

        // ModelMapper copies the matching session fields; the role is then set separately because
        // the DTO carries a list of role names.
        UserSession session = modelMapper.map(response.body().getResult(), UserSession.class);

        // Only the first role name counts, upper-cased with Locale.ROOT so the result does not
        // depend on the device language: a first role "admin" would look up the constant ADMIN. An
        // empty role list or a name with no matching constant throws, and flatMap turns that into
        // an error signal.
        session.setRole(UserRole.valueOf(response.body().getResult().getRoles().get(0).toUpperCase(Locale.ROOT)));
        return Single.just(new BasicResponse<>(session));
    }
}
