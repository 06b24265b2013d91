/*
 * Declares two body-less Retrofit GETs that each return a link string inside BasicResponse, one
 * for terms and conditions and one for the privacy policy.
 */
package app.remote.account;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;

public interface LegalLinksApi {
    @GET("services/app/Account/GetTermsConditionsLink")
    Single<Response<BasicResponse<String>>> getTermsConditionsLink();

    @GET("services/app/Account/GetPrivacyPolicyLink")
    Single<Response<BasicResponse<String>>> getPrivacyPolicyLink();
}
