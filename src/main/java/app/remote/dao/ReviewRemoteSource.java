/*
 * Loads reviews page by page or one at a time, and reports a review. Each method makes one
 * ReviewApi call. List and single replies are converted by the inherited mapWrappedListResponse
 * and mapResponse helpers. A report reply goes through toVoidResponse, so the caller sees only
 * success or error.
 */
package app.remote.dao;

import com.dalnetra.sneakers.domain.profile.Review;
import com.dalnetra.sneakers.repository.remote.designer.dto.ReviewDto;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.designer.model.ReviewQuery;

import app.remote.base.ApiHolder;
import app.remote.designer.ReviewApi;
import com.dalnetra.sneakers.app.designer.ReviewRepository;

import io.reactivex.Single;

import org.modelmapper.ModelMapper;

import retrofit2.Response;

/**
 * ReviewRepository backed by ReviewApi. ReviewDto replies are mapped to Review.
 */
public class ReviewRemoteSource extends BaseRemoteDaoImpl implements ReviewRepository {
    /**
     * The Retrofit review API, set once from the constructor argument api.
     */
    public final ReviewApi service;

    public ReviewRemoteSource(ApiHolder apiHolder, ReviewApi api, ModelMapper modelMapper) {
        super(apiHolder, modelMapper);
        this.service = api;
    }

    @Override
    public Single<BasicResponse<Wrapper<Review>>> loadReviews(PaginationQuery<Integer> paginationQuery) {
        // The Integer filter goes first, then the result count, then the skip count, matching
        // ReviewApi.getReviews.
        Single<Response<BasicResponse<Wrapper<ReviewDto>>>> call =
                service.getReviews(paginationQuery.getFilter(), paginationQuery.getResultCount(), paginationQuery.getSkipCount());
        return call.flatMap(result -> mapWrappedListResponse(result, Review.class));
    }

    @Override
    public Single<BasicResponse<Review>> getReview(String id) {
        // The review is looked up by its string id.
        Single<Response<BasicResponse<ReviewDto>>> call = service.getReviewById(id);
        return call.flatMap(result -> mapResponse(result, Review.class));
    }

    @Override
    public Single<BasicResponse> flagReview(ReviewQuery review) {
        // The ReviewQuery is sent as it is, without ModelMapper conversion.
        Single<Response<BasicResponse<Void>>> call = service.reportReview(review);
        return call.flatMap(this::toVoidResponse);
    }
}
