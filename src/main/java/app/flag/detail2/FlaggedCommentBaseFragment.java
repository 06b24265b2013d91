/*
 * Base for the screen that shows one flagged comment. Its fields hold the comment service, the id
 * to load and three views. showComment writes a loaded comment's author image, username and text
 * into those views. The subclass assigns every one of these fields before any response reaches
 * showComment.
 */
package app.flag.detail2;

import android.widget.TextView;

import app.util.ResponseLogger;
import com.dalnetra.sneakers.app.comment.CommentService;
import app.ui.base.BaseFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.domain.limited_edition.Comment;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

public class FlaggedCommentBaseFragment extends BaseFragment {

  public CommentService repository;

  public SimpleDraweeView avatarView;

  public TextView usernameView;

  public TextView commentView;

  /**
   * Id of the comment to fetch, read from the fragment arguments in the subclass's onCreate.
   */
  public String commentId;

  public final void showComment(BasicResponse<Comment> response) {
    // A failure is reported and dropped. Otherwise the result is written
    // into the views.
    if (!response.isSuccess()) {
      ResponseLogger.logResponseError(response, logger, logTag);
      return;
    }
    Comment comment = response.getResult();
    avatarView.setImageURI(comment.getCommenter().getProfileImageUri());
    usernameView.setText(comment.getCommenter().getUsername());
    commentView.setText(comment.getText());
  }
}
