/*
 * Shows a paged, refreshable list of comments and lets the user flag comments written by others.
 * loadCommentsPage fetches pages on an IO thread, and onCommentsLoaded or onLoadError handles the
 * result on the main thread. Both handlers clear the loading flag that CommentScrollListener
 * checks and stop the refresh spinner. Flagging runs as a chain: onFlagCommentClicked confirms,
 * promptFlagReason asks for a reason, flagComment sends it, and onFlagResponse removes the
 * comment. Sent messages report back through onMessageSent or onMessageFailed.
 */
package app.comments;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.auth.AuthRepository;
import com.dalnetra.sneakers.app.comment.CommentService;
import app.ui.base.BaseFragment;
import i.j.a.h.dialog.FlagDialog;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.limited_edition.Comment;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.comment.model.FlaggedComment;


import java.util.ArrayList;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.ResponseLogger;
import app.ui.dialog.DialogHelper;

public class CommentsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CommentActions {
    public CommentService commentUseCase;
    public AuthRepository sessionManager;
    public ConstraintLayout rootLayout;
    public SwipeRefreshLayout refreshLayout;
    public EditText messageInput;
    public RecyclerView recyclerView;

    public BrinoRa brinoRa;

    /**
     * Comments in display order: a newly sent comment is inserted at index 0, and loaded pages are
     * appended at the end.
     */
    public final List<Comment> comments = new ArrayList<>();

    /**
     * Number of comments requested per page, both on refresh and when scrolling.
     */
    public static final Integer PAGE_SIZE = 20;
    public CommentAdapter adapter;
    /**
     * Starts true so the first scroll can load, and is updated after each successful page.
     */
    public boolean hasMoreComments = true;
    public boolean loading;

    @Override
    public void onRefresh() {
        // drop the loaded comments and reload the first page
        this.comments.clear();
        this.adapter.notifyDataSetChanged();
        loadCommentsPage(new PaginationQuery<>(
                this.brinoRa.getId(),
                PAGE_SIZE,
                0
        ));
    }

    /**
     * On failure the unsent text is put back into the input so the user can retry, and nothing is
     * added. On success the new comment goes to the top of the list.
     */
    public void onMessageSent(String message, BasicResponse<Comment> basicResponse) {
        if (!basicResponse.isSuccess()) {
            this.messageInput.setText(message);
            this.showSnackbar(getResources().getString(R.string.send_message_failed_error));
            ResponseLogger.logResponseError(basicResponse, logger, logTag);
            return;
        }
        comments.add(0, basicResponse.getResult());
        adapter.notifyDataSetChanged();
    }

    /**
     * Same recovery as a failed response, applied to errors thrown by the request itself.
     */
    public void onMessageFailed(String message, Throwable throwable) {
        this.messageInput.setText(message);
        this.showSnackbar(this.getString(R.string.send_message_failed_error));
        this.handleError(throwable);
    }

    public final void loadCommentsPage(PaginationQuery<String> query) {
        // Cleared in onCommentsLoaded and onLoadError. While it is set, the scroll listener sends no requests.
        this.loading = true;
        // The query offset picks the page: 0 from onRefresh, or the adapter item count from the
        // scroll listener.
        this.disposables.add(commentUseCase.api.getCommentsBy(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommentsLoaded, this::onLoadError));
    }

    public void onFlagCommentClicked(Comment comment) {
        DialogHelper.createConfirmationDialog(requireContext(),
                this.getString(R.string.flag_comment),
                this.getString(R.string.flag_comment_desc),
                mChild -> promptFlagReason(comment)).show();
    }

    public final void onLoadError(Throwable throwable) {
        this.loading = false;
        refreshLayout.setRefreshing(false);
        this.handleError(throwable);
    }

    public final void onCommentsLoaded(BasicResponse<Wrapper<Comment>> basicResponse) {
        this.loading = false;
        refreshLayout.setRefreshing(false);
        // A null response only stops the spinner and the loading state; the list keeps what it
        // already had.
        if (basicResponse == null) {
            return;
        }

        if (!basicResponse.isSuccess()) {
            ResponseLogger.logResponseError(basicResponse, logger, logTag);
            return;
        }
        this.hasMoreComments = basicResponse.getResult().getTotalCount() != this.comments.size();
        this.comments.addAll(basicResponse.getResult().getItems());
        this.adapter.notifyDataSetChanged();
    }

    public void onFlagResponse(Comment comment, BasicResponse basicResponse) {
        if (!basicResponse.isSuccess()) {
            this.showSnackbar(basicResponse.getError().getMessage());
            logger.recordException(logTag, basicResponse.getError().getMessage());
        } else {
            // The Comment carried through the flag chain is removed only after the server accepts
            // the flag.
            this.comments.remove(comment);
            this.adapter.notifyDataSetChanged();

            DialogHelper.createSuccessDialog(requireContext(),
                    Dialog::dismiss,
                    this.getString(R.string.successfully_flag)
            ).show();
        }
    }

    public final void flagComment(Comment comment, String message) {
        // Sends the comment id together with the reason. The response goes to onFlagResponse with
        // the same comment, and thrown errors go to handleError.
        this.disposables.add(this.commentUseCase.api.flagComment(
                new FlaggedComment(comment.getId(), message))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onFlagResponse(comment, response),
                        this::handleError));
    }

    public final void promptFlagReason(Comment comment) {
        FlagDialog.ResponseCallback flagListener = (mChild, message) -> {
            // An empty reason shows a toast and keeps the dialog open, so no flag request is sent
            // without text. A non-empty reason sends the flag and closes the dialog.
            if (message.isEmpty()) {
                Toast.makeText(requireActivity(),
                        this.getString(R.string.required_field),
                        Toast.LENGTH_LONG).show();
                return;
            }
            flagComment(comment, message);
            mChild.dismiss();
        };
        DialogHelper.createInputDialog(requireContext(),
                this.getString(R.string.flag_comment),
                this.getString(R.string.why_flag_comment),
                flagListener).show();
    }

    public static void doNothing(){}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the loaded comments together with the view.
        this.comments.clear();
        this.removeKeyboardListener();
    }
}
