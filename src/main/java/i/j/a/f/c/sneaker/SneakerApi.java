/*
 * Declares Retrofit endpoints for sneaker records: publishing, paged listing of the caller's own
 * and of published entries, lookup by id, a specification link, project completion and hard
 * deletion. Each method returns a Single over the full Retrofit Response, so callers see the HTTP
 * status as well as the BasicResponse body.
 */
package i.j.a.f.c.sneaker;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.repository.remote.project.dto.CustomizationRequirementDto;
import com.dalnetra.sneakers.repository.remote.project.dto.ProjectCompleteDto;
import com.dalnetra.sneakers.repository.remote.project.dto.ProjectInfoDto;

import java.util.List;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SneakerApi {

    @POST("services/app/Sneaker/Publish")
    Single<Response<BasicResponse<Void>>> publish(@Body ProjectInfoDto projectInfo);

    /**
     * checklistType is sent under the key State; the two int paging values are always present in
     * the query because primitives cannot be null.
     */
    @GET("services/app/Sneaker/GetOwn")
    Single<Response<BasicResponse<Wrapper<CustomizationRequirementDto>>>> getOwn(@Query("State") int checklistType,
                                                                                          @Query("SkipCount") int skipCount,
                                                                                          @Query("MaxResultCount") int maxResultCount);

    @GET("services/app/Sneaker/GetById")
    Single<Response<BasicResponse<CustomizationRequirementDto>>> getById(@Query("id") String checklistId, @Query("withRevisions") boolean withRevisions);

    /**
     * Each list parameter repeats its key once per element, e.g. genders [1, 2] gives
     * Genders=1&Genders=2; a null list leaves the key out and an empty list adds nothing.
     */
    @GET("services/app/Sneaker/GetPublished")
    Single<Response<BasicResponse<Wrapper<CustomizationRequirementDto>>>> getPublished(@Query("Genders") List<Integer> genders,
                                                                                  @Query("BrandIds") List<String> brands,
                                                                                  @Query("ModelIds") List<String> models,
                                                                                  @Query("CategoryIds") List<Integer> categories,
                                                                                  @Query("SkipCount") int skipCount,
                                                                                  @Query("MaxResultCount") int maxResultCount);

    @GET("services/app/Sneaker/GetSpecificationLink")
    Single<Response<BasicResponse<Void>>> getSpecificationLink(@Query("sneakerId") String checklistId);

    /**
     * This path lies under Project rather than Sneaker, and the request body is serialized from
     * ProjectCompleteDto.
     */
    @POST("services/app/Project/Complete")
    Single<Response<BasicResponse<Void>>> completeProject(@Body ProjectCompleteDto request);

    /**
     * Uses HTTP DELETE with the id carried in the query string, not in a body.
     */
    @DELETE("services/app/Sneaker/HardDelete")
    Single<Response<BasicResponse<Void>>> hardDelete(@Query("id") String id);
}
