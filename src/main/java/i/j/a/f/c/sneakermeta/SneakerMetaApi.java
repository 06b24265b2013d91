/*
 * Declares Retrofit endpoints for sneaker reference data (brands, models, categories, model
 * metadata and sizes) and for reporting a sneaker; each returns a Single over the raw Response so
 * the HTTP status stays visible.
 */
package i.j.a.f.c.sneakermeta;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.FlaggedSneakerDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.ModelMetaDataDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.SneakerBrandDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.SneakerCategoryDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.SneakerModelDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.SneakerSizeDto;

import java.util.List;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SneakerMetaApi {

    /**
     * The boxed Integer lets callers pass null, which makes Retrofit omit the gender parameter
     * entirely.
     */
    @GET("services/app/Brands/GetAll")
    Single<Response<BasicResponse<List<SneakerBrandDto>>>> getBrands(@Query("gender") Integer gender);

    /**
     * Each brand id becomes its own BrandIds entry; the Gender key here is capitalized, unlike the
     * lowercase gender key in getBrands.
     */
    @GET("services/app/Model/GetAll")
    Single<Response<BasicResponse<List<SneakerModelDto>>>> getModels(@Query("BrandIds") List<String> brandsIds,
                                                               @Query("Gender") Integer gender);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, unlike the relative paths beside it; getSizes does the same.
     */
    @GET("/api/services/app/Categories/GetAll")
    Single<Response<BasicResponse<List<SneakerCategoryDto>>>> getCategories();

    @GET("services/app/Model/GetMetadata")
    Single<Response<BasicResponse<ModelMetaDataDto>>> getMetadata(@Query("id") String modelId);

    /**
     * All three parameters are boxed or object types, so any of them passed as null is left out of
     * the query.
     */
    @GET("/api/services/app/Model/GetSizes")
    Single<Response<BasicResponse<List<SneakerSizeDto>>>> getSizes(@Query("Standard") Integer standard,
                                                             @Query("Gender") Integer gender,
                                                             @Query("ModelId") String modelId);

    @POST("services/app/Report/Sneaker")
    Single<Response<BasicResponse<Void>>> reportSneaker(@Body FlaggedSneakerDto dto);
}
