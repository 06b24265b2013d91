/*
 * Builds the navigation request that opens the chat screen for one required Conversation. The
 * constructor checks the conversation and stores it under the key "conversation". getArguments
 * copies it into a Bundle as a Parcelable or Serializable, depending on what the Conversation
 * class implements. Equality, hashing and the text form all read that same entry.
 */
package project.details.nav;

import android.os.Bundle;
import android.os.Parcelable;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.conversation.Conversation;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class ProjectDetailsToChatAction implements NavDirections {

    public final HashMap arguments = new HashMap();

    public ProjectDetailsToChatAction(
            Conversation conversation, ProjectDetailsNavArgs projectDetailsNavArgs
    ) {
        // Null is refused here, so a built action always carries a conversation.
        if (conversation == null) {
            throw new IllegalArgumentException(
                    "Argument \"conversation\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("conversation", conversation);
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("conversation")) {
            Conversation conversation = (Conversation) this.arguments.get("conversation");
            // The test is made on the Conversation class itself. If it implements neither
            // interface, the exception surfaces only when the navigation library requests the
            // arguments.
            if (Parcelable.class.isAssignableFrom(Conversation.class)
                    || conversation == null) {
                result.putParcelable("conversation", (Parcelable) Parcelable.class.cast(
                        conversation));
            } else if (Serializable.class.isAssignableFrom(Conversation.class)) {
                result.putSerializable(
                        "conversation",
                        (Serializable) Serializable.class.cast(conversation)
                );
            } else {
                throw new UnsupportedOperationException(
                        Conversation.class.getName() + " must implement Parcelable or Serializable" +
                        " or must be an Enum.");
            }
        }

        return result;
    }

    public Conversation getConversation() {
        return (Conversation) this.arguments.get("conversation");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            // Requires the identical class; subclasses never compare equal.
            if (object != null && ProjectDetailsToChatAction.class == object.getClass()) {
                ProjectDetailsToChatAction that = (ProjectDetailsToChatAction) object;
                if (this.arguments.containsKey("conversation")
                        != that.arguments.containsKey("conversation")) {
                    return false;
                } else {
                    // Equal when both conversations are equal by equals, or when both are null.
                    if (this.getConversation() != null ?
                            !this.getConversation().equals(that.getConversation()) :
                            that.getConversation() != null) {
                        return false;
                    }

                    return true;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For example, with no conversation the result is 31 * 1 + 0 = 31, and then 31 * 31 = 961
        // plus the action id.
        result = 31 * result + (this.getConversation() != null ?
                this.getConversation().hashCode() :
                0);
        // action id
        result = 31 * result + 2131361894;
        return result;
    }

    @Override
    public String toString() {
        return "ActionProjectDetailsFragmentToChatFragment(actionId=" +
                this.getActionId() + "){" +
                "conversation=" + this.getConversation() +
                "}";
    }

    @Override
    public int getActionId() {
        // Resource id the navigation controller uses to find the chat destination in the graph.
        return R.id.action_projectDetailsFragment_to_chatFragment_;
    }
}
