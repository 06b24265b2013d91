/*
 * Navigation directions that carry one Conversation from the message list to the chat screen. The
 * constructor rejects null and stores the conversation in a map under the key conversation.
 * getArguments turns that map into a Bundle, choosing Parcelable or Serializable storage by the
 * Conversation class. equals, hashCode and toString all read the same map entry, and getActionId
 * returns a fixed navigation action id.
 */
package app.conversation.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.conversation.Conversation;

import java.io.Serializable;
import java.util.HashMap;

public class MessageToChatArgs implements NavDirections {

    /**
     * Map keyed by argument name; the Bundle key written in getArguments matches this key.
     */
    public final HashMap arguments = new HashMap();

    public MessageToChatArgs(Conversation conversation, DefaultConstructorMarker marker) {
        // Null fails here, so every instance built through this constructor holds a conversation.
        if (conversation == null) {
            throw new IllegalArgumentException("Argument \"conversation\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("conversation", conversation);
        }
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("conversation")) {
            Conversation conversation = (Conversation) this.arguments.get("conversation");
            // Parcelable is checked on the class, not the instance, so every value takes the same
            // path; Serializable is required only when the class is not Parcelable, and the call
            // throws if the class is neither.
            if (Parcelable.class.isAssignableFrom(Conversation.class) || conversation == null) {
                result.putParcelable("conversation", Parcelable.class.cast(conversation));
            } else {
                if (!Serializable.class.isAssignableFrom(Conversation.class)) {
                    throw new UnsupportedOperationException(Conversation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                result.putSerializable("conversation", (Serializable) Serializable.class.cast(conversation));
            }
        }

        return result;
    }

    public Conversation getConversation() {
        return (Conversation) this.arguments.get("conversation");
    }

    /**
     * Two instances are equal when they agree on whether a conversation is present, on its value,
     * and on the action id from getActionId().
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            MessageToChatArgs that = (MessageToChatArgs) object;
            if (this.arguments.containsKey("conversation") != that.arguments.containsKey("conversation")) {
                return false;
            } else if (this.getConversation() != null ? !this.getConversation().equals(that.getConversation()) : that.getConversation() != null) {
                return false;
            } else {
                return this.getActionId() == that.getActionId();
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getConversation() != null ? this.getConversation().hashCode() : 0);
        // Folds the conversation's hash with a fixed constant using the 31 multiplier: for a
        // conversation hash of 10 the result is 31 * (31 + 10) plus the constant. Equal instances
        // share a conversation, so they hash alike.
        result = 31 * result + 2131361887;
        return result;
    }

    @Override
    public String toString() {
        return "ActionMessageFragmentToChatFragment(actionId=" + R.id.action_messageFragment_to_chatFragment_ + "){" +
                "conversation=" + this.getConversation() +
                "}";
    }

    @Override
    public int getActionId() {
        return R.id.action_messageFragment_to_chatFragment_;
    }
}
