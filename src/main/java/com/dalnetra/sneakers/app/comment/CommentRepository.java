/*
 * Declares the remote comment calls. Each returns a Single holding the server's BasicResponse
 * envelope; flagComment's Void result leaves only the envelope's outcome to check.
 */
package com.dalnetra.sneakers.app.comment;

import com.dalnetra.sneakers.domain.limited_edition.Comment;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.comment.model.FlaggedComment;

import io.reactivex.Single;

/**
 * Remote comment calls, implemented by app.remote.dao.CommentRepositoryImpl.
 */
public interface CommentRepository {

    /**
     * Returns one page of comments inside a Wrapper, for a query keyed by a String id.
     */
    Single<BasicResponse<Wrapper<Comment>>> getCommentsBy(PaginationQuery<String> query);

    /**
     * Sends the comment together with brinoRaId and yields a Comment back.
     */
    Single<BasicResponse<Comment>> postComment(Comment comment, String brinoRaId);

    Single<BasicResponse<Comment>> getComment(String commentId);

    Single<BasicResponse<Void>> flagComment(FlaggedComment comment);
}
