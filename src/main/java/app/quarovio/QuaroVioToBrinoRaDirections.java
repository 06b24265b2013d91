/*
 * Navigation action from the profile to the limited edition details screen, carrying one required
 * BrinoRa. The constructor checks the value and stores it in the arguments map. getArguments packs
 * it into a Bundle under "brinoRa", as a Parcelable or a Serializable depending on BrinoRa's
 * class. equals, hashCode and toString use the stored edition together with the action id.
 */
package app.quarovio;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;

import java.io.Serializable;
import java.util.HashMap;

public class QuaroVioToBrinoRaDirections implements NavDirections {
    @SuppressWarnings("unchecked")
    public final HashMap arguments = new HashMap();

    /**
     * noArgs is not read; a null brinoRa throws IllegalArgumentException, so getBrinoRa never
     * returns null for a constructed action.
     */
    public QuaroVioToBrinoRaDirections(BrinoRa brinoRa, NoArgs noArgs) {
        if (brinoRa == null) {
            throw new IllegalArgumentException("Argument \"brinoRa\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("brinoRa", brinoRa);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("brinoRa")) {
            BrinoRa brinoRa = (BrinoRa) arguments.get("brinoRa");
            // The branch depends on the BrinoRa class, not the instance. A null value goes
            // to the Parcelable branch. If the class implements neither interface, this throws
            // UnsupportedOperationException when the arguments are read.
            if (Parcelable.class.isAssignableFrom(BrinoRa.class) || brinoRa == null) {
                __result.putParcelable("brinoRa", (Parcelable) Parcelable.class.cast(brinoRa));
            } else if (Serializable.class.isAssignableFrom(BrinoRa.class)) {
                __result.putSerializable("brinoRa", (Serializable) Serializable.class.cast(brinoRa));
            } else {
                throw new UnsupportedOperationException(BrinoRa.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    public BrinoRa getBrinoRa() {
        return (BrinoRa) arguments.get("brinoRa");
    }

    @Override
    public int getActionId() {
        // Id of the navigation graph action this object triggers.
        return com.dalnetra.sneakers.R.id.action_quaroVioFragment_to_brinoRaDetailsFragment_;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        QuaroVioToBrinoRaDirections that = (QuaroVioToBrinoRaDirections) object;
        // Two actions differ if only one holds the key, even before their values are compared.
        if (arguments.containsKey("brinoRa") != that.arguments.containsKey("brinoRa")) {
            return false;
        }
        // Compares the editions with BrinoRa.equals, and treats two null values as equal.
        if (getBrinoRa() != null ? !getBrinoRa().equals(that.getBrinoRa()) : that.getBrinoRa() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the edition's hash with the action id; with a null edition the result is 31 * 31 +
        // actionId, that is 961 + actionId.
        int result = 1;
        result = 31 * result + (getBrinoRa() != null ? getBrinoRa().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionQuaroVioFragmentToBrinoRaDetailsFragment(actionId=" + getActionId() + "){"
                + "brinoRa=" + getBrinoRa()
                + "}";
    }
}
