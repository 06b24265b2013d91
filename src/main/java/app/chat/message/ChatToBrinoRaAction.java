/*
 * Navigation directions from the chat screen to the limited-edition details, carrying one required
 * BrinoRa. The constructor rejects null and stores the value in the arguments map under brinoRa.
 * getArguments turns that map into a Bundle, and equals, hashCode and toString read the same entry
 * through getBrinoRa together with the action id.
 */
package app.chat.message;

import android.os.Bundle;
import android.os.Parcelable;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation action to the limited edition details with one required argument stored under the key
 * brinoRa.
 */
public class ChatToBrinoRaAction implements NavDirections
{

    /**
     * Holds the argument value keyed by its bundle name. The map is public and mutable, so entries
     * put here directly bypass the constructor's null check.
     */
    @SuppressWarnings("WeakerAccess")
    public final HashMap arguments = new HashMap();

    public ChatToBrinoRaAction(BrinoRa sneaker,
            NavArgsDefaults defaults)
    {

        // The message and the map key use brinoRa, the argument name in the bundle, not the
        // parameter name.
        if (sneaker == null)
            throw new IllegalArgumentException("Argument \"brinoRa\" is marked as non-null " +
                    "but was passed a null value.");

        this.arguments.put("brinoRa", sneaker);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments()
    {
        Bundle result = new Bundle();
        if (arguments.containsKey("brinoRa"))
        {
            BrinoRa sneaker =
                    (BrinoRa) arguments.get("brinoRa");
            // The choice rests on the declared class BrinoRa, not on the runtime object. A null
            // value also takes the Parcelable path, so putParcelable stores null under brinoRa.
            // The call throws only when BrinoRa is neither Parcelable nor Serializable.
            if (Parcelable.class.isAssignableFrom(BrinoRa.class) ||
                    sneaker == null)
            {
                result.putParcelable("brinoRa",
                        Parcelable.class.cast(sneaker));
            } else if (Serializable.class.isAssignableFrom(BrinoRa.class))
            {
                result.putSerializable("brinoRa",
                        Serializable.class.cast(sneaker));
            } else
            {
                throw new UnsupportedOperationException(BrinoRa.class.getName() +
                        " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return result;
    }

    @SuppressWarnings("WeakerAccess")
    public BrinoRa getBrinoRa()
    {
        return (BrinoRa) arguments.get("brinoRa");
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (o == null || ChatToBrinoRaAction.class != o.getClass())
            return false;

        ChatToBrinoRaAction that = (ChatToBrinoRaAction) o;

        // Key presence is compared before the values, so an action whose map lacks brinoRa differs
        // from one that maps it to null, even though getBrinoRa returns null for both.
        if (arguments.containsKey("brinoRa") != that.arguments.containsKey("brinoRa"))
            return false;

        if (getBrinoRa() != null ?
                !getBrinoRa().equals(that.getBrinoRa()) :
                that.getBrinoRa() != null)
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        // Folds in the value's hash, or 0 for null, and then the action id, so equal actions give
        // equal hashes; for a null value the result is 31 * 31 + the action id.
        result = 31 * result + (getBrinoRa() != null ? getBrinoRa().hashCode() : 0);
        result = 31 * result + R.id.action_chatFragment__to_brinoRaDetailsFragment_;
        return result;
    }

    @Override
    public String toString()
    {
        return "ActionChatFragmentToBrinoRaDetailsFragment(actionId=" +
                R.id.action_chatFragment__to_brinoRaDetailsFragment_ + "){" +
                "brinoRa=" + getBrinoRa() + "}";
    }

    @Override
    public int getActionId()
    {
        return R.id.action_chatFragment__to_brinoRaDetailsFragment_;
    }
}
