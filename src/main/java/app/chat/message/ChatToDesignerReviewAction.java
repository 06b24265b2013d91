/*
 * Navigation directions from the chat screen to the designer review, carrying the current
 * Conversation; ChatFragment builds one from its options popup and passes null for the defaults.
 * The argument lives in the arguments map under conversation. getArguments copies it into a Bundle
 * as a Parcelable or a Serializable, depending on the Conversation class, and equals, hashCode and
 * toString combine that value with the action id.
 */
package app.chat.message;

import android.os.Bundle;
import android.os.Parcelable;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.conversation.Conversation;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class ChatToDesignerReviewAction implements NavDirections
{

    /**
     * Public and mutable: anything put under conversation here goes into the Bundle and into
     * equality, and getConversation casts it back to Conversation.
     */
    @SuppressWarnings("WeakerAccess")
    public final HashMap arguments = new HashMap();

    public ChatToDesignerReviewAction(Conversation conversation, NavArgsDefaults defaults)
    {
        // Null is rejected here, so getArguments() and equals see a null conversation only if the public
        // arguments map is changed directly.
        if (conversation == null)
            throw new IllegalArgumentException("Argument \"conversation\" is marked as non-null " +
                    "but was passed a null value.");

        this.arguments.put("conversation", conversation);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments()
    {
        Bundle __result = new Bundle();
        if (arguments.containsKey("conversation"))
        {
            Conversation conversation =
                    (Conversation) arguments.get("conversation");
            // Parcelable is tried first, judged by the declared Conversation class. A null value
            // is routed here as well, so the bundle holds the key with null instead of reaching
            // the throw.
            if (Parcelable.class.isAssignableFrom(Conversation.class) ||
                    conversation == null)
            {
                __result.putParcelable("conversation",
                        Parcelable.class.cast(conversation));
            } else if (Serializable.class.isAssignableFrom(Conversation.class))
            {
                __result.putSerializable("conversation",
                        Serializable.class.cast(conversation));
            } else
            {
                throw new UnsupportedOperationException(Conversation.class.getName() +
                        " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("WeakerAccess")
    public Conversation getConversation()
    {
        return (Conversation) arguments.get("conversation");
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object)
            return true;

        if (object == null || ChatToDesignerReviewAction.class != object.getClass())
            return false;

        ChatToDesignerReviewAction that = (ChatToDesignerReviewAction) object;
        // Presence is checked before the value, so a missing key and a null value are told apart.
        if (arguments.containsKey("conversation") != that.arguments.containsKey("conversation"))
            return false;

        if (getConversation() != null ?
                !getConversation().equals(that.getConversation()) :
                that.getConversation() != null)
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        // Example: a null conversation gives 31 * 1 + 0 = 31, then 31 * 31 = 961 plus the action
        // id; otherwise the value's own hashCode is folded in at the first step.
        result = 31 * result + (getConversation() != null ? getConversation().hashCode() : 0);
        result = 31 * result + R.id.action_chatFragment__to_designerReview;
        return result;
    }

    @Override
    public String toString()
    {
        return "ActionChatFragmentToDesignerReview(actionId=" +
                R.id.action_chatFragment__to_designerReview
                + "){" + "conversation=" + getConversation() + "}";
    }

    @Override
    public int getActionId()
    {
        return R.id.action_chatFragment__to_designerReview;
    }
}
