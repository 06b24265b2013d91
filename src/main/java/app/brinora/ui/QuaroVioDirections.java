/*
 * Navigation action to the designer screen carrying one required Designer under the key
 * "designer". The constructor rejects null. getArguments packs the value into a Bundle as
 * Parcelable if the class implements it, else as Serializable, else it throws. equals and hashCode
 * depend only on the designer, and getActionId returns the action's resource id.
 */
package app.brinora.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.profile.Designer;

import java.io.Serializable;
import java.util.HashMap;

public class QuaroVioDirections implements NavDirections {
    public final HashMap arguments;

    /**
     * The marker is ignored; BrinoRaView passes null.
     */
    public QuaroVioDirections(Designer designer, NavArgsMarker marker) {
        this.arguments = new HashMap();
        if (designer == null) {
            throw new IllegalArgumentException("Argument \"designer\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("designer", designer);
        }
    }

    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        if (this.arguments.containsKey("designer")) {
            Designer designer = (Designer)this.arguments.get("designer");
            // The check is on the class, not the instance, so every call takes the same branch. A
            // null value would also go to putParcelable.
            if (Parcelable.class.isAssignableFrom(Designer.class) || designer == null) {
                __outBundle.putParcelable("designer", (Parcelable)Parcelable.class.cast(designer));
            } else {
                if (!Serializable.class.isAssignableFrom(Designer.class)) {
                    // This fails at navigation time, not at construction.
                    throw new UnsupportedOperationException(Designer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                __outBundle.putSerializable("designer", (Serializable)Serializable.class.cast(designer));
            }
        }

        return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public Designer getDesigner() {
        return (Designer)this.arguments.get("designer");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object != null && this.getClass() == object.getClass()) {
                QuaroVioDirections that = (QuaroVioDirections)object;
                // Both objects must agree on whether the key is present before the values are
                // compared.
                if (this.arguments.containsKey("designer") != that.arguments.containsKey("designer")) {
                    return false;
                } else {
                    // Compares using Designer.equals, treating two nulls as equal.
                    if (this.getDesigner() != null) {
                        if (!this.getDesigner().equals(that.getDesigner())) {
                            return false;
                        }
                    } else if (that.getDesigner() != null) {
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
        // Equal directions get equal hashes because both use the designer's hashCode, combined
        // with a fixed constant using the multiplier 31.
        result = 31 * result + (this.getDesigner() != null ? this.getDesigner().hashCode() : 0);
        result = 31 * result + 2131361875;
        return result;
    }

    public String toString() {
        return "ActionHomeFragmentToQuaroVioFragment(actionId=" + R.id.action_homeFragment_to_quaroVioFragment_ + "){designer=" + this.getDesigner() + "}";
    }


    /**
     * The navigation controller resolves this id to the destination in the nav graph.
     */
    public int getActionId() {
        return R.id.action_homeFragment_to_quaroVioFragment_;
    }
}
