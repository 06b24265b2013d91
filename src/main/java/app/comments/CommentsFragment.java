package app.comments;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.auth.AuthRepository;
import app.injection.comment.CommentService;
import app.ui.base.BaseFragment;
import i.j.a.h.dialog.FlagDialog;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.limited_edition.Comment;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.comment.model.FlaggedComment;

import i.g.a.b.c.p.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one limited edition's comments with paging, sending and flagging.
 */
public class CommentsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CommentActions {
    public CommentService commentUseCase;
    public AuthRepository sessionManager;
    public ConstraintLayout rootLayout;
    public SwipeRefreshLayout refreshLayout;
    public EditText messageInput;
    public RecyclerView recyclerView;

    public BrinoRa brinoRa;

    public final List<Comment> comments = new ArrayList<>();

    public static final Integer PAGE_SIZE = 20;
    public CommentAdapter adapter;
    public boolean hasMoreComments = true;
    public boolean loading;

    @Override
    public void onRefresh() {
        // drop the loaded comments and reload the first page
        this.comments.clear();
        loadCommentsPage(new PaginationQuery<>(
                this.brinoRa.getId(),
                PAGE_SIZE,
                0
        ));
    }

    public void onMessageSent(String message, BasicResponse<Comment> basicResponse) {
        if (!basicResponse.isSuccess()) {
            // Put the unsent text back so the user can retry without retyping.
            this.messageInput.setText(message);
            this.showSnackbar(U().getString(R.string.send_message_failed_error));
            i.a.a.a.a.t(basicResponse, logger, logTag);
            return;
        }
        // Inserted at index 0 so the new comment appears first.
        comments.add(0, basicResponse.getResult());
        adapter.h.b();
    }

    public void onMessageFailed(String message, Throwable throwable) {
        this.messageInput.setText(message);
        this.showSnackbar(this.X(R.string.send_message_failed_error));
        this.handleError(throwable);
    }

    public final void loadCommentsPage(PaginationQuery<String> query) {
        // Cleared in onCommentsLoaded. While it is set, the scroll listener sends no requests.
        this.loading = true;
        this.disposables.c(commentUseCase.api.getCommentsBy(query)
                .n(l.b.t.a.b_3)
                .k(l.b.o.a.a.a())
                .l(this::onCommentsLoaded, this::onLoadError));
    }

    /**
     * Flagging takes two dialogs: a confirmation, then a prompt for the reason.
     */
    public void onFlagCommentClicked(Comment comment) {
        f_2.C(S0(),
                this.X(R.string.flag_comment),
                this.X(R.string.flag_comment_desc),
                mChild -> promptFlagReason(comment)).show();
    }

    public final void onLoadError(Throwable throwable) {
        refreshLayout.setRefreshing(false);
        this.handleError(throwable);
    }

    public final void onCommentsLoaded(BasicResponse<Wrapper<Comment>> basicResponse) {
        this.loading = false;
        refreshLayout.setRefreshing(false);
        // loading and the spinner are already reset, so a null response only stops here.
        if (basicResponse == null) {
            return;
        }

        if (!basicResponse.isSuccess()) {
            i.a.a.a.a.t(basicResponse, logger, logTag);
            return;
        }
        // This is computed before addAll, so it compares against the count before this page. With
        // a total of 45 and pages of 20, 20 and 5, it turns false only on the fourth response,
        // when 45 are already held.
        this.hasMoreComments = basicResponse.getResult().getTotalCount() != this.comments.size();
        this.comments.addAll(basicResponse.getResult().getItems());
        this.adapter.h.b();
    }

    public void onFlagResponse(Comment comment, BasicResponse basicResponse) {
        if (!basicResponse.isSuccess()) {
            this.showSnackbar(basicResponse.getError().getMessage());
            logger.logError(logTag, basicResponse.getError().getMessage());
        } else {
            // Removal relies on Comment equality. Only a successful flag removes the row.
            this.comments.remove(comment);
            this.adapter.h.b();

            f_2.E(S0(),
                    Dialog::dismiss,
                    this.X(R.string.successfully_flag)
            ).show();
        }
    }

    public final void flagComment(Comment comment, String message) {
        this.disposables.c(this.commentUseCase.api.flagComment(
                new FlaggedComment(comment.getId(), message))
                .n(l.b.t.a.b_3)
                .k(l.b.o.a.a.a())
                .l(response -> onFlagResponse(comment, response),
                        this::handleError));
    }

    public final void promptFlagReason(Comment comment) {
        FlagDialog.FlagListener flagListener = (mChild, message) -> {
            // An empty reason keeps the dialog open and shows a toast. Only a non-empty reason is
            // sent and closes it.
            if (message.isEmpty()) {
                Toast.makeText(R0(),
                        this.X(R.string.required_field),
                        Toast.LENGTH_LONG).show();
                return;
            }
            flagComment(comment, message);
            mChild.dismiss();
        };
        f_2.D(S0(),
                this.X(R.string.flag_comment),
                this.X(R.string.why_flag_comment),
                flagListener).show();
    }

    public static void doNothing(){}

    @Override
    public void s0() {
        super.s0();
        // Dropping the held comments here means a later load does not append to the old ones.
        this.comments.clear();
        this.removeKeyboardListener();
    }
}
