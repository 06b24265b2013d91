package app.remote.dao;

import com.dalnetra.sneakers.domain.profile.Review;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.designer.model.ReviewQuery;

import app.remote.base.ApiHolder;
import app.remote.designer.ReviewApi;
import app.injection.review.ReviewRepository;

import l.b.j_2;

import s.d.d;

import t.d0;

/**
 * ReviewRepository backed by ReviewApi. Review is used directly as the response type, with no
 * separate DTO.
 */
public class ReviewRemoteSource extends BaseRemoteDao implements ReviewRepository {
    public final ReviewApi service;

    public ReviewRemoteSource(ApiHolder apiHolder, ReviewApi api, d modelMapper) {
        super(apiHolder, modelMapper);
        this.service = api;
    }

    @Override
    public j_2<BasicResponse<Wrapper<Review>>> getReviews(PaginationQuery<Integer> paginationQuery) {
        // The Integer filter comes first, followed by result count and then skip count.
        j_2<d0<BasicResponse<Wrapper<Review>>>> call =
                service.getReviews(paginationQuery.getFilter(), paginationQuery.getResultCount(), paginationQuery.getSkipCount());
        return call.h(result -> mapWrappedListResponse(result, Review.class));
    }

    @Override
    public j_2<BasicResponse<Review>> getReview(String id) {
        j_2<d0<BasicResponse<Review>>> call = service.getReviewById(id);
        return call.h(result -> mapResponse(result, Review.class));
    }

    @Override
    public j_2<BasicResponse> createReview(ReviewQuery review) {
        // The ReviewQuery is passed without DTO mapping. Only success or error comes back, through
        // toVoidResponse.
        j_2<d0<BasicResponse<Void>>> call = service.reportReview(review);
        return call.h(this::toVoidResponse);
    }
}
