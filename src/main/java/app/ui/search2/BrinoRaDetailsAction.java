/*
 * Navigation action from the search screen to the details destination for one BrinoRa. The
 * constructor stores the edition in the arguments map, getArguments writes it into a fresh Bundle
 * whenever navigation asks for it, and getActionId names the action. equals and hashCode depend
 * only on the stored edition, so two actions built from equal editions compare equal and hash
 * alike.
 */
package app.ui.search2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation action carrying one limited edition under the key "brinoRa".
 */
public class BrinoRaDetailsAction implements NavDirections {
    /**
     * Raw map keyed by argument name; getBrinoRa reads the value back with a cast.
     */
    public final HashMap arguments = new HashMap();

    public BrinoRaDetailsAction(BrinoRa brinoRa, NavArgsBuilder builder) {
        // Rejecting null means getBrinoRa never returns null right after construction.
        if (brinoRa == null) {
            throw new IllegalArgumentException("Argument \"brinoRa\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("brinoRa", brinoRa);
    }

    @Override
    public Bundle getArguments() {
        // A new Bundle is built on every call, and a map without the key yields an empty Bundle.
        Bundle __outBundle = new Bundle();
        if (this.arguments.containsKey("brinoRa")) {
            BrinoRa brinoRa = (BrinoRa) this.arguments.get("brinoRa");
            // Parcelable wins if BrinoRa implements both, and Serializable is the fallback;
            // otherwise getArguments() throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(BrinoRa.class) || brinoRa == null) {
                __outBundle.putParcelable("brinoRa", (Parcelable) Parcelable.class.cast(brinoRa));
            } else if (Serializable.class.isAssignableFrom(BrinoRa.class)) {
                __outBundle.putSerializable("brinoRa", (Serializable) Serializable.class.cast(brinoRa));
            } else {
                throw new UnsupportedOperationException(BrinoRa.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outBundle;
    }

    public BrinoRa getBrinoRa() {
        return (BrinoRa) this.arguments.get("brinoRa");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires exactly the same class, so an instance of a subclass never compares equal.
        if (object == null || BrinoRaDetailsAction.class != object.getClass()) {
            return false;
        }
        BrinoRaDetailsAction that = (BrinoRaDetailsAction) object;
        // Key presence is compared first, then the values, with two null values counting as equal.
        if (this.arguments.containsKey("brinoRa") != that.arguments.containsKey("brinoRa")) {
            return false;
        }
        if (getBrinoRa() != null) {
            if (!getBrinoRa().equals(that.getBrinoRa())) {
                return false;
            }
        } else if (that.getBrinoRa() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        if (getBrinoRa() != null) {
            hashCode = getBrinoRa().hashCode();
        }
        // Example: a null edition gives (0 + 31) * 31 = 961 plus the fixed constant; otherwise the
        // edition's hash is added to 31 first.
        return (hashCode + 31) * 31 + 2131361900;
    }

    @Override
    public int getActionId() {
        return R.id.action_searchFragment_to_brinoRaDetailsFragment_;
    }

    public String toString() {
        // Produces ActionSearchFragmentToBrinoRaDetailsFragment(actionId=<id>){brinoRa=<edition>}.
        return new StringBuilder("ActionSearchFragmentToBrinoRaDetailsFragment(actionId=").append(R.id.action_searchFragment_to_brinoRaDetailsFragment_).append("){brinoRa=").append(getBrinoRa())
                .append("}").toString();
    }
}
