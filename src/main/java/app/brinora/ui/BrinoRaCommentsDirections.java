package app.brinora.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation action that carries one required brinoRa argument to the comments screen.
 */
public class BrinoRaCommentsDirections implements NavDirections {
    public final HashMap arguments;

    /**
     * The marker is ignored. A null brinoRa is rejected here, so the bundle always contains
     * the key.
     */
    public BrinoRaCommentsDirections(BrinoRa brinoRa, NavArgsMarker marker) {
        this.arguments = new HashMap();
        if (brinoRa == null) {
            throw new IllegalArgumentException("Argument \"brinoRa\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("brinoRa", brinoRa);
        }
    }

    /**
     * Builds the argument bundle under "brinoRa". Parcelable is preferred, then
     * Serializable. A type that is neither throws, and a null value takes the Parcelable branch.
     */
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        if (this.arguments.containsKey("brinoRa")) {
            BrinoRa brinoRa = (BrinoRa)this.arguments.get("brinoRa");
            if (Parcelable.class.isAssignableFrom(BrinoRa.class) || brinoRa == null) {
                __outBundle.putParcelable("brinoRa", (Parcelable)Parcelable.class.cast(brinoRa));
            } else {
                if (!Serializable.class.isAssignableFrom(BrinoRa.class)) {
                    throw new UnsupportedOperationException(BrinoRa.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                __outBundle.putSerializable("brinoRa", (Serializable)Serializable.class.cast(brinoRa));
            }
        }

        return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public BrinoRa getBrinoRa() {
        return (BrinoRa)this.arguments.get("brinoRa");
    }

    /**
     * Equal when the same keys are present and the editions are equal or both null, using
     * BrinoRa.equals.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object != null && this.getClass() == object.getClass()) {
                BrinoRaCommentsDirections that = (BrinoRaCommentsDirections)object;
                if (this.arguments.containsKey("brinoRa") != that.arguments.containsKey("brinoRa")) {
                    return false;
                } else {
                    if (this.getBrinoRa() != null) {
                        if (!this.getBrinoRa().equals(that.getBrinoRa())) {
                            return false;
                        }
                    } else if (that.getBrinoRa() != null) {
                        return false;
                    }

                    return true;
                }
            } else {
                return false;
            }
        }
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getBrinoRa() != null ? this.getBrinoRa().hashCode() : 0);
        // Mixes a fixed constant, different in each directions class, into the argument hash.
        result = 31 * result + 2131361876;
        return result;
    }

    public String toString() {
        return "ActionHomeFragmentToBrinoRaCommentsFragment(actionId=" + R.id.action_homeFragment_to_brinoRaCommentsFragment_ + "){brinoRa=" + this.getBrinoRa() + "}";
    }


    /**
     * Action id used for navigation; toString prints the same id.
     */
    public int getActionId() {
        return R.id.action_homeFragment_to_brinoRaCommentsFragment_;
    }
}
