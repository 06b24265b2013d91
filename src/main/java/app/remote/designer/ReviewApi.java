/*
 * Declares Retrofit calls to page through a designer's reviews, fetch one review by string id, and
 * report a review. Each returns a Single of Response for the caller to check.
 */
package app.remote.designer;

import com.dalnetra.sneakers.repository.remote.designer.dto.ReviewDto;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.designer.model.ReviewQuery;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ReviewApi {

    /**
     * designerId is sent as Id, and the int paging values are always included; for example, 10 and
     * 30 give MaxResultCount=10&SkipCount=30.
     */
    @GET("services/app/Review/GetReviews")
    Single<Response<BasicResponse<Wrapper<ReviewDto>>>> getReviews(@Query("Id") int designerId,
                                                                            @Query("MaxResultCount") int maxResultCount,
                                                                            @Query("SkipCount") int skipCount);

    @GET("services/app/Review/GetById")
    Single<Response<BasicResponse<ReviewDto>>> getReviewById(@Query("id") String id);

    /**
     * The request body is a ReviewQuery from the usecase package, serialized as JSON to the Report
     * path.
     */
    @POST("services/app/Report/Review")
    Single<Response<BasicResponse<Void>>> reportReview(@Body ReviewQuery reportedReviewDto);
}
