/*
 * Declares a Retrofit call that POSTs the boolean hasAccepted, sent as the query string true or
 * false, to the SetTCPP account endpoint.
 */
package app.remote.account;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {
    @POST("services/app/Account/SetTCPP")
    Single<Response<BasicResponse<Void>>> setTcppAccepted(@Query("hasAccepted") boolean hasAccepted);
}
