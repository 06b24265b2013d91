/*
 * Declares Retrofit endpoints for sneaker revisions: fetching one, creating a sneaker, adding a
 * revision, obtaining image upload URLs and attaching an image path to a revision. Every method
 * returns a Single over the raw Retrofit Response, leaving status checks to the caller.
 */
package i.j.a.f.c.sneakermeta;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.project.dto.CustomizationRequirementDto;
import com.dalnetra.sneakers.repository.remote.project.dto.RevisionDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions.RevisionDetailsDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions.RevisionInfoDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.SneakerDto;
import com.dalnetra.sneakers.repository.remote.utility.dto.UploadImageUrlDto;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SneakerRevisionApi {

    @GET("services/app/Sneaker/GetRevisionById")
    Single<Response<BasicResponse<RevisionInfoDto>>> getRevisionById(@Query("id") String checklistId);

    /**
     * Keyed by sneaker id and image name, unlike getRevisionImageUploadUrl below, which is keyed
     * by revision id and file extension.
     */
    @GET("services/app/Sneaker/GetRevisionUploadUrl")
    Single<Response<BasicResponse<UploadImageUrlDto>>> getRevisionUploadUrl(@Query("SneakerId") String checklistId,
                                                                      @Query("Name") String imageName);

    @GET("services/app/Sneaker/RevisionImageUploadUrl")
    Single<Response<BasicResponse<UploadImageUrlDto>>> getRevisionImageUploadUrl(@Query("revisionId") String revisionId,
                                                                           @Query("extension") String extension);

    @POST("services/app/Sneaker/Create")
    Single<Response<BasicResponse<CustomizationRequirementDto>>> createSneaker(@Body SneakerDto createRequirementRequest);

    /**
     * Posts the revision details as the request body and returns the created RevisionDto inside a
     * BasicResponse.
     */
    @POST("services/app/Sneaker/AddRevision")
    Single<Response<BasicResponse<RevisionDto>>> addRevision(@Body RevisionDetailsDto revisionDetails);

    /**
     * A POST that carries both values in the query string and sends no body of its own.
     */
    @POST("services/app/Sneaker/AddRevisionImage")
    Single<Response<BasicResponse<Void>>> addRevisionImage(@Query("revisionId") String revisionId,
                                                     @Query("path") String path);
}
