/*
 * Declares Retrofit calls to list comments of a BrinoRa item page by page, create one, fetch one
 * by id, and report one. Responses come wrapped in Response, so callers check the HTTP status and
 * body themselves.
 */
package app.remote.comment;

import com.dalnetra.sneakers.repository.remote.comment.dto.CommentDto;
import com.dalnetra.sneakers.repository.remote.comment.dto.FlaggedCommentDto;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommentApi {
    /**
     * The paging values are boxed Integers, so a null maxResultCount or skipCount omits that
     * parameter. Only BrinoRaId is then sent.
     */
    @GET("services/app/Comment/GetForBrinoRa")
    Single<Response<BasicResponse<Wrapper<CommentDto>>>> getCommentsForBrinoRa(@Query("BrinoRaId") String brinoRaId,
                                                                                                  @Query("MaxResultCount") Integer maxResultCount,
                                                                                                  @Query("SkipCount") Integer skipCount);

    /**
     * CommentDto serves as both the JSON request body and the returned result type.
     */
    @POST("services/app/Comment/Create")
    Single<Response<BasicResponse<CommentDto>>> createComment(@Body CommentDto createCommentDto);

    @GET("services/app/Comment/GetById")
    Single<Response<BasicResponse<CommentDto>>> getComment(@Query("id") String id);

    /**
     * Posts the FlaggedCommentDto to the Report path rather than a Comment path.
     */
    @POST("services/app/Report/Comment")
    Single<Response<BasicResponse<Void>>> reportComment(@Body FlaggedCommentDto flaggedCommentDto);
}
