/*
 * Navigation directions from the details screen to the chat screen, carrying one Conversation
 * under the key "conversation". The constructor rejects null. getArguments turns the stored value
 * into a Bundle, and equals and hashCode compare actions by that conversation and the class.
 * getActionId gives the same resource id for every instance.
 */
package app.brinora.detail.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.conversation.Conversation;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public class ChatNavAction implements NavDirections {
  public final HashMap arguments = new HashMap();

  /**
   * The marker is ignored.
   */
  public ChatNavAction(Conversation conversation, DefaultConstructorMarker marker) {
    if (conversation == null) {
      throw new IllegalArgumentException("Argument \"conversation\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("conversation", conversation);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result__ = new Bundle();
    if (arguments.containsKey("conversation")) {
      Conversation conversation = (Conversation) arguments.get("conversation");
      // If Conversation is Parcelable, or the value is null, it is stored with putParcelable.
      // Otherwise it is stored with putSerializable if the class is Serializable. Any other class
      // throws UnsupportedOperationException on every call.
      if (Parcelable.class.isAssignableFrom(Conversation.class) || conversation == null) {
        __result__.putParcelable("conversation", (Parcelable) Parcelable.class.cast(conversation));
      } else if (Serializable.class.isAssignableFrom(Conversation.class)) {
        __result__.putSerializable("conversation", (Serializable) Serializable.class.cast(conversation));
      } else {
        throw new UnsupportedOperationException(Conversation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result__;
  }

  @SuppressWarnings("unchecked")
  public Conversation getConversation() {
    return (Conversation) arguments.get("conversation");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    // Needs the exact same class, so subclasses are never equal.
    if (object == null || ChatNavAction.class != object.getClass()) {
      return false;
    }
    ChatNavAction that = (ChatNavAction) object;
    if (arguments.containsKey("conversation") != that.arguments.containsKey("conversation")) {
      return false;
    }
    // Two null conversations count as equal. Otherwise Conversation.equals decides.
    if (getConversation() != null ? !getConversation().equals(that.getConversation()) : that.getConversation() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Gives 31 * (31 + h) + the constant, where h is the conversation hash, or 0 for null.
    result = 31 * result + (getConversation() != null ? getConversation().hashCode() : 0);
    result = 31 * result + 2131361880;
    return result;
  }

  @Override
  public String toString() {
    return "ActionBrinoRaDetailsFragmentToChatFragment(actionId=" + R.id.action_brinoRaDetailsFragment__to_chatFragment_ + "){"
        + "conversation=" + getConversation()
        + "}";
  }

  @Override
  public int getActionId() {
    return R.id.action_brinoRaDetailsFragment__to_chatFragment_;
  }
}
