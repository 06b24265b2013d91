package app.remote.account;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import l.b.j_2;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {
    /**
     * The flag travels as a query parameter on a POST with no body and is always sent.
     */
    @POST("services/app/Account/SetTCPP")
    j_2<Response<BasicResponse<Void>>> setTcppAccepted(@Query("hasAccepted") boolean hasAccepted);
}
