/*
 * Remote comment repository: reads, posts and reports comments through CommentApi and turns each
 * Retrofit response into a BasicResponse with the inherited helpers. Domain objects go out as DTOs
 * through the inherited modelMapper, and comments come back mapped to Comment, either singly or as
 * a wrapped page.
 */
package app.remote.dao;

import com.dalnetra.sneakers.domain.limited_edition.Comment;
import com.dalnetra.sneakers.repository.remote.comment.dto.CommentDto;
import com.dalnetra.sneakers.repository.remote.comment.dto.FlaggedCommentDto;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.comment.model.FlaggedComment;

import app.remote.base.ApiHolder;
import app.remote.comment.CommentApi;
import com.dalnetra.sneakers.app.comment.CommentRepository;

import io.reactivex.Single;

import org.modelmapper.ModelMapper;

public class CommentRepositoryImpl extends BaseRemoteDaoImpl implements CommentRepository {

    public CommentApi commentApi;

    public CommentRepositoryImpl(ApiHolder apiHolder, ModelMapper subscribeOnThread, CommentApi commentApi) {
        super(apiHolder, subscribeOnThread);
        this.commentApi = commentApi;
    }

    @Override
    public Single<BasicResponse<Wrapper<Comment>>> getCommentsBy(PaginationQuery<String> queryOptions) {
        // The query's filter, result count and skip count are passed in that order, and the page
        // comes back as a Wrapper of Comment.
        return commentApi.getCommentsForBrinoRa(
                queryOptions.getFilter(),
                queryOptions.getResultCount(),
                queryOptions.getSkipCount()
        ).flatMap(response -> mapWrappedListResponse(response, Comment.class));
    }

    @Override
    public Single<BasicResponse<Comment>> postComment(Comment comment, String brinoRaId) {
        CommentDto commentDto = modelMapper.map(comment, CommentDto.class);
        // The id is set after mapping, so the parameter decides the target edition, whatever
        // the mapper copied.
        commentDto.setBrinoRaId(brinoRaId);
        // The created comment in the reply is mapped back to a Comment.
        return commentApi.createComment(commentDto)
                .flatMap(response -> mapResponse(response, Comment.class));
    }

    @Override
    public Single<BasicResponse<Comment>> getComment(String commentId) {
        return commentApi.getComment(commentId).flatMap(response -> mapResponse(response, Comment.class));
    }

    @Override
    public Single<BasicResponse<Void>> flagComment(FlaggedComment comment) {
        // The FlaggedComment is converted to a FlaggedCommentDto before sending; the result type
        // carries no payload (Void).
        return commentApi.reportComment(modelMapper.map(comment, FlaggedCommentDto.class))
                .flatMap(this::toVoidResponse);
    }
}
