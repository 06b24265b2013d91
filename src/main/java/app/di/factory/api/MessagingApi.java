/*
 * Declares one Retrofit POST that sends a FirebaseRefreshTokenDto in the request body; the Single
 * yields a Response whose BasicResponse carries no result value.
 */
package app.di.factory.api;

import com.dalnetra.sneakers.repository.remote.auth.dto.FirebaseRefreshTokenDto;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MessagingApi {
    @POST("services/app/Messaging/RefreshRegistrationToken")
    Single<Response<BasicResponse<Void>>> refreshRegistrationToken(@Body FirebaseRefreshTokenDto request);
}
