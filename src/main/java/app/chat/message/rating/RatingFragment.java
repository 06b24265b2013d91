/*
 * Holds the review screen's inputs and reacts to two events. Each rating-bar change stores the
 * latest value in rate. A submission response either navigates from the chat screen to the
 * conversations list or shows the error message in a snackbar.
 */
package app.chat.message.rating;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import androidx.navigation.Navigation;

import app.ui.base.BaseFragment;
import com.dalnetra.sneakers.app.conversation.ConversationService;
import i.j.a.i.project.ProjectSubmitter;

public class RatingFragment extends BaseFragment {

  public TextView titleText;

  public TextView subtitleText;

  public RatingBar ratingBar;

  public EditText commentInput;

  public ProjectSubmitter projectRepository;
  public ConversationService conversationService;
  /**
   * Last rating reported by the bar; it stays 0 until the first change.
   */
  public float rate;
  public Conversation conversation;

  public final void onReviewSubmitted(BasicResponse<?> response) {
    if (response.isSuccess()) {
      // The navigation passes an empty Bundle, so the destination receives no arguments.
      Navigation.findNavController(requireActivity(), R.id.skip).navigate(R.id.action_chatFragment__to_conversationsFragment, new Bundle());
    } else {
      // For failed responses getError must be non-null, or this line throws.
      showSnackbar(response.getError().getMessage());
    }
  }

  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    this.rate = rating;
  }
}
