/*
 * Declares one Retrofit GET for logging out, with no parameters and a BasicResponse of Void.
 */
package app.di.factory.api;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;

public interface SessionApi {
    @GET("TokenAuth/LogOut")
    Single<Response<BasicResponse<Void>>> logOut();

}
