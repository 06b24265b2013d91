/*
 * Base for the flagged-review screen. showReview writes a loaded review's reviewer image and
 * username, the project name, the rating and the comment into five views. The subclass assigns the
 * service, the views and the review id before any response arrives.
 */
package app.flag.detail2;

import android.widget.RatingBar;
import android.widget.TextView;

import app.util.ResponseLogger;
import com.dalnetra.sneakers.app.designer.ReviewService;
import app.ui.base.BaseFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.domain.profile.Review;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

public class FlaggedReviewBaseFragment extends BaseFragment {

  public ReviewService reviewService;

  public SimpleDraweeView avatarView;

  public TextView contentNameView;

  public TextView usernameView;

  public RatingBar ratingBar;

  public TextView commentView;

  /**
   * Id of the review to load, read from the fragment arguments in the subclass's onCreate.
   */
  public String reviewId;

  public final void showReview(BasicResponse<Review> response) {
    // A failure is reported and dropped. Otherwise the result is written
    // into the views.
    if (!response.isSuccess()) {
      ResponseLogger.logResponseError(response, logger, logTag);
      return;
    }
    Review review = response.getResult();
    avatarView.setImageURI(review.getReviewer().getImage());
    contentNameView.setText(review.getProjectName());
    usernameView.setText(review.getReviewer().getUsername());
    ratingBar.setRating(review.getRating());
    commentView.setText(review.getComment());
  }
}
