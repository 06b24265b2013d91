/*
 * Declares remote review calls as Singles of BasicResponse. Listing takes an Integer-keyed query,
 * while a single review is read by a String id.
 */
package com.dalnetra.sneakers.app.designer;

import com.dalnetra.sneakers.domain.profile.Review;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.designer.model.ReviewQuery;

import io.reactivex.Single;

/**
 * Remote review calls, implemented by app.remote.dao.ReviewRemoteSource.
 */
public interface ReviewRepository {

    Single<BasicResponse<Wrapper<Review>>> loadReviews(PaginationQuery<Integer> query);

    Single<BasicResponse<Review>> getReview(String id);

    /**
     * Flagging takes a ReviewQuery and yields a raw BasicResponse with no typed result.
     */
    Single<BasicResponse> flagReview(ReviewQuery review);
}
