package app.chat.message.rating;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import app.ui.base.BaseFragment;
import data.conversation.ConversationRepository2;
import i.j.a.i.project.ProjectSubmitter;

public class RatingFragment extends BaseFragment {

  public TextView titleText;

  public TextView subtitleText;

  public RatingBar ratingBar;

  public EditText commentInput;

  public ProjectSubmitter viewModel;
  public ConversationRepository2 presenter;
  public float rating;
  public Conversation conversation;

  /**
   * A failed response must carry a non-null error, because its message is read for the snackbar.
   * On success, the chat-to-conversations action id is passed with an empty Bundle.
   */
  public final void handleRatingResponse(BasicResponse<?> response) {
    if (response.isSuccess()) {
      f.a.a.a.a.x(R0(), R.id.skip).h(R.id.action_chatFragment__to_conversationsFragment, new Bundle());
    } else {
      showSnackbar(response.getError().getMessage());
    }
  }

  /**
   * Keeps the latest value whether or not the user set it.
   */
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    this.rating = rating;
  }
}
