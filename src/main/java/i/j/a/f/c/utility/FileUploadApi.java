/*
 * PUTs a raw RequestBody to a caller-supplied URL that overrides the Retrofit base URL; Void
 * responses expose only status and headers.
 */
package i.j.a.f.c.utility;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface FileUploadApi {

    // Sends the body to the given absolute URL.
    @PUT
    Single<Response<Void>> uploadFile(@Url String url, @Body RequestBody file);

    @PUT
    Single<Response<Void>> uploadFileSecondary(@Url String url, @Body RequestBody file);
}
