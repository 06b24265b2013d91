/*
 * Navigation directions from the chat screen to the model preview, carrying three required
 * strings: modelId, revisionId and projectName. The constructor checks each one and stores it
 * under its own key. getArguments copies every present key into the Bundle with putString, and
 * equals, hashCode and toString walk the three values in that same order together with the action
 * id. Because the values are plain strings, no Parcelable or Serializable choice is made here.
 */
package app.chat.message;

import android.os.Bundle;

import com.dalnetra.sneakers.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public class ChatToModelPreviewAction implements NavDirections
{

    /**
     * The keys match the bundle names exactly; the getters and getArguments read only these three
     * keys and ignore anything else put into the public map.
     */
    @SuppressWarnings("WeakerAccess")
    public final HashMap arguments = new HashMap();

    public ChatToModelPreviewAction(String modelId, String revisionId, String projectName,
            NavArgsDefaults defaults)
    {
        // Arguments are checked in the order modelId, revisionId, projectName, so when several are
        // null the exception names the first one.
        if (modelId == null)
            throw new IllegalArgumentException("Argument \"modelId\" is marked as non-null but was" +
                    " passed a null value.");
        this.arguments.put("modelId", modelId);

        if (revisionId == null)
            throw new IllegalArgumentException("Argument \"revisionId\" is marked as non-null " +
                    "but was passed a null value.");
        this.arguments.put("revisionId", revisionId);

        if (projectName == null)
            throw new IllegalArgumentException("Argument \"projectName\" is marked as non-null " +
                    "but was passed a null value.");
        this.arguments.put("projectName", projectName);
    }

    @Override
    public Bundle getArguments()
    {
        Bundle __result = new Bundle();
        // Each key is copied only if present, so a key removed from the map after construction is
        // absent from the Bundle rather than stored as null.
        if (arguments.containsKey("modelId"))
        {
            String modelId = (String) arguments.get("modelId");
            __result.putString("modelId", modelId);
        }
        if (arguments.containsKey("revisionId"))
        {
            String revisionId = (String) arguments.get("revisionId");
            __result.putString("revisionId", revisionId);
        }
        if (arguments.containsKey("projectName"))
        {
            String projectName = (String) arguments.get("projectName");
            __result.putString("projectName", projectName);
        }
        return __result;
    }

    @SuppressWarnings("WeakerAccess")
    public String getModelId()
    {
        return (String) arguments.get("modelId");
    }

    @SuppressWarnings("WeakerAccess")
    public String getProjectName()
    {
        return (String) arguments.get("projectName");
    }

    @SuppressWarnings("WeakerAccess")
    public String getRevisionId()
    {
        return (String) arguments.get("revisionId");
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object)
            return true;

        if (object == null || ChatToModelPreviewAction.class != object.getClass())
            return false;

        ChatToModelPreviewAction that = (ChatToModelPreviewAction) object;
        // For each argument, presence is compared first and then the values with String.equals;
        // the first mismatch returns false, so two actions are equal only if all three arguments
        // match.
        if (arguments.containsKey("modelId") != that.arguments.containsKey("modelId"))
            return false;

        if (getModelId() != null ?
                !getModelId().equals(that.getModelId()) :
                that.getModelId() != null)
            return false;

        if (arguments.containsKey("revisionId") != that.arguments.containsKey("revisionId"))
            return false;

        if (getRevisionId() != null ?
                !getRevisionId().equals(that.getRevisionId()) :
                that.getRevisionId() != null) return false;

        if (arguments.containsKey("projectName") != that.arguments.containsKey("projectName"))
            return false;

        if (getProjectName() != null ?
                !getProjectName().equals(that.getProjectName()) :
                that.getProjectName() != null) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        // Each step multiplies the running result by 31 before adding the next hash, so the same
        // strings in different argument slots usually give different results. With all three null,
        // the running value becomes 31, 961 and 29791, and the action id is then added as 31 *
        // 29791 + id.
        result = 31 * result + (getModelId() != null ? getModelId().hashCode() : 0);
        result = 31 * result + (getRevisionId() != null ? getRevisionId().hashCode() : 0);
        result = 31 * result + (getProjectName() != null ? getProjectName().hashCode() : 0);
        result = 31 * result + R.id.action_chatFragment__to_modelPreviewFragment;
        return result;
    }

    @Override
    public String toString()
    {
        return "ActionChatFragmentToModelPreviewFragment(actionId=" +
                R.id.action_chatFragment__to_modelPreviewFragment + "){" +
                "modelId=" + getModelId() + ", " +
                "revisionId=" + getRevisionId() + ", " +
                "projectName=" + getProjectName() + "}";
    }

    @Override
    public int getActionId()
    {
        return R.id.action_chatFragment__to_modelPreviewFragment;
    }
}
