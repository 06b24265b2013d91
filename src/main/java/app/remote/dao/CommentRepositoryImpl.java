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
import app.comment.CommentRepository;

import l.b.j_2;

import s.d.d;

public class CommentRepositoryImpl extends BaseRemoteDao implements CommentRepository {

    public CommentApi commentApi;

    public CommentRepositoryImpl(ApiHolder apiHolder, d subscribeOnThread, CommentApi commentApi) {
        super(apiHolder, subscribeOnThread);
        this.commentApi = commentApi;
    }

    @Override
    public j_2<BasicResponse<Wrapper<Comment>>> getComments(PaginationQuery<String> queryOptions) {
        // The filter holds the limited edition id. The result and skip counts select the page.
        return commentApi.getCommentsForBrinoRa(
                queryOptions.getFilter(),
                queryOptions.getResultCount(),
                queryOptions.getSkipCount()
        ).h(response -> mapWrappedListResponse(response, Comment.class));
    }

    @Override
    public j_2<BasicResponse<Comment>> createComment(Comment comment, String brinoRaId) {
        CommentDto commentDto = DtoMapper.map(comment, CommentDto.class);
        // The id is set after mapping, so the parameter decides the target edition, whatever
        // DtoMapper copied.
        commentDto.setBrinoRaId(brinoRaId);
        return commentApi.createComment(commentDto)
                .h(response -> mapResponse(response, Comment.class));
    }

    @Override
    public j_2<BasicResponse<Comment>> getComment(String commentId) {
        return commentApi.getComment(commentId).h(response -> mapResponse(response, Comment.class));
    }

    @Override
    public j_2<BasicResponse<Void>> flagComment(FlaggedComment comment) {
        // The flagged comment is mapped to its DTO and posted. The caller gets no body back.
        return commentApi.reportComment(DtoMapper.map(comment, FlaggedCommentDto.class))
                .h(this::toVoidResponse);
    }
}
