/*
 * Declares the Retrofit endpoints for token refresh, role listing, password reset, login and
 * registration, each returning an RxJava Single of a Response wrapping a BasicResponse.
 */
package app.di.factory.api;

import com.dalnetra.sneakers.repository.remote.auth.dto.PublicRoleDto;
import com.dalnetra.sneakers.repository.remote.auth.dto.RefreshTokenDto;
import com.dalnetra.sneakers.repository.remote.auth.dto.RegistrationResponseDto;
import com.dalnetra.sneakers.repository.remote.auth.dto.UserLoginCredentialsDto;
import com.dalnetra.sneakers.repository.remote.auth.dto.UserRegistrationCredentialsDto;
import com.dalnetra.sneakers.repository.remote.auth.dto.UserSessionDto;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import java.util.List;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthApi {
    /**
     * The refresh token and, below, the reset email travel as URL query parameters of a POST, not
     * in the body.
     */
    @POST("TokenAuth/RefreshToken")
    Single<Response<BasicResponse<RefreshTokenDto>>> refreshToken(@Query("refreshToken") String refreshToken);
    @GET("services/app/Account/GetPublicRoles")
    Single<Response<BasicResponse<List<PublicRoleDto>>>> getPublicRoles();

    @POST("services/app/Account/RequestPasswordReset")
    Single<Response<BasicResponse<Void>>> requestPasswordReset(@Query("email") String email);

    /**
     * Credentials go in the body via Retrofit's converter; wrapping in Response means non-2xx
     * statuses arrive as values rather than errors.
     */
    @POST("TokenAuth/Authenticate")
    Single<Response<BasicResponse<UserSessionDto>>> authenticate(@Body UserLoginCredentialsDto credentials);


    @POST("services/app/Account/Register")
    Single<Response<BasicResponse<RegistrationResponseDto>>> register(@Body UserRegistrationCredentialsDto credentials);
}
