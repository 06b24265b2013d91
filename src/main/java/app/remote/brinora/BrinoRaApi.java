/*
 * Declares the Retrofit endpoints for reading, changing and reporting BrinoRa items, all as
 * relative paths resolved against the Retrofit base URL. Every method returns a Single of
 * Retrofit's Response. An HTTP error status therefore arrives as a normal emission, and only
 * transport or body conversion failures reach onError. Callers must check both the status and the
 * BasicResponse contents. Most read calls page with MaxResultCount and SkipCount. One read call
 * instead takes a DateTime string.
 */
package app.remote.brinora;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.repository.remote.limited_edition.CreateBrinoRaDto;
import com.dalnetra.sneakers.repository.remote.limited_edition.FlaggedBrinoRaDto;
import com.dalnetra.sneakers.repository.remote.limited_edition.BrinoRaDto;
import com.dalnetra.sneakers.repository.remote.utility.dto.UploadImageUrlDto;

import java.util.List;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BrinoRaApi {

    /**
     * Each list becomes one repeated query parameter per element, so genders [1, 2] sends
     * Genders=1&Genders=2. A null list omits its parameter. A maxResultCount of 20 with a
     * skipCount of 40 sends MaxResultCount=20&SkipCount=40.
     */
    @GET("services/app/BrinoRa/GetAll")
    Single<Response<BasicResponse<Wrapper<BrinoRaDto>>>> getAllLimitedEditions(@Query("Genders") List<Integer> genders,
                                                                                                @Query("BrandIds") List<String> brandIds,
                                                                                                @Query("ModelIds") List<String> modelIds,
                                                                                                @Query("CategoryIds") List<Integer> categoryIds,
                                                                                                @Query("MaxResultCount") int maxResultCount,
                                                                                                @Query("SkipCount") int skipCount);

    /**
     * Has no skip count. requestTime is sent unchanged as the DateTime value, so the caller alone
     * decides its string format.
     */
    @GET("services/app/BrinoRa/GetFromFollowed")
    Single<Response<BasicResponse<Wrapper<BrinoRaDto>>>> getLimitedEditionsFromFollowed(@Query("MaxResultCount") int maxResultCount,
                                                                                                         @Query("DateTime") String requestTime);

    /**
     * designerId goes out under the query name Id, and orderingOption is passed through as a plain
     * integer.
     */
    @GET("services/app/BrinoRa/GetByDesigner")
    Single<Response<BasicResponse<Wrapper<BrinoRaDto>>>> getLimitedEditionsByDesigner(@Query("Id") int designerId,
                                                                                                        @Query("OrderingOption") int orderingOption,
                                                                                                        @Query("MaxResultCount") int maxResultCount,
                                                                                                        @Query("SkipCount") int skipCount);

    @GET("services/app/BrinoRa/GetById")
    Single<Response<BasicResponse<BrinoRaDto>>> getBrinoRa(@Query("id") String brinoRaId);

    /**
     * Requests an upload URL for an image of the given item. The extension string is sent verbatim
     * as a query value.
     */
    @GET("services/app/BrinoRa/ImageUploadUrl")
    Single<Response<BasicResponse<UploadImageUrlDto>>> getBrinoRaImageUploadUrl(@Query("brinoRaId") String brinoRaId,
                                                                                        @Query("extension") String extension);

    /**
     * Unlike and Like both POST with no request body, carrying only the id query parameter, and
     * expect an Integer result inside BasicResponse.
     */
    @POST("services/app/BrinoRa/UnLike")
    Single<Response<BasicResponse<Integer>>> unlikeBrinoRa(@Query("id") String brinoRaId);


    @POST("services/app/BrinoRa/Like")
    Single<Response<BasicResponse<Integer>>> likeBrinoRa(@Query("id") String brinoRaId);

    /**
     * Serializes the DTO as the JSON request body and expects the same DTO type back in the
     * result.
     */
    @POST("services/app/BrinoRa/Create")
    Single<Response<BasicResponse<CreateBrinoRaDto>>> createBrinoRa(@Body CreateBrinoRaDto brinoRaDto);

    /**
     * Uses HTTP DELETE with the id in the query string, not in a body.
     */
    @DELETE("services/app/BrinoRa/Delete")
    Single<Response<BasicResponse<Void>>> deleteBrinoRa(@Query("id") String brinoRaId);

    /**
     * positionInOrder is a boxed Integer, so passing null drops that query parameter while
     * brinoRaId and path are still sent.
     */
    @POST("services/app/BrinoRa/AddImage")
    Single<Response<BasicResponse<Void>>> addBrinoRaImage(@Query("brinoRaId") String brinoRaId,
                                                                 @Query("path") String imagePath,
                                                                 @Query("positionInOrder") Integer positionInOrder);

    /**
     * Posts to the Report path instead of a BrinoRa path, with the FlaggedBrinoRaDto serialized as
     * the JSON body.
     */
    @POST("services/app/Report/BrinoRa")
    Single<Response<BasicResponse<Void>>> reportBrinoRa(@Body FlaggedBrinoRaDto flaggedBrinoRaDto);
}
