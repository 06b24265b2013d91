/*
 * Navigation action from the profile to the designer reviews screen, carrying one required
 * Designer under the key "designer". The constructor rejects null, getArguments packs the value as
 * a Parcelable or a Serializable, and equals and hashCode combine the designer with the action id.
 * QuaroVioFragment.openReviews builds it from its loaded designer.
 */
package app.quarovio;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.dalnetra.sneakers.domain.profile.Designer;

import java.io.Serializable;
import java.util.HashMap;

public class QuaroVioToReviewsDirections implements NavDirections {
    @SuppressWarnings("unchecked")
    public final HashMap arguments = new HashMap();

    /**
     * noArgs is ignored; callers pass null for it.
     */
    public QuaroVioToReviewsDirections(Designer designer, NoArgs noArgs) {
        if (designer == null) {
            throw new IllegalArgumentException("Argument \"designer\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("designer", designer);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("designer")) {
            Designer designer = (Designer) arguments.get("designer");
            // The choice depends on the Designer class, not on the instance. A null value takes
            // the Parcelable branch, and a class that implements neither interface throws
            // UnsupportedOperationException when the arguments are read.
            if (Parcelable.class.isAssignableFrom(Designer.class) || designer == null) {
                __result.putParcelable("designer", (Parcelable) Parcelable.class.cast(designer));
            } else if (Serializable.class.isAssignableFrom(Designer.class)) {
                __result.putSerializable("designer", (Serializable) Serializable.class.cast(designer));
            } else {
                throw new UnsupportedOperationException(Designer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    public Designer getDesigner() {
        return (Designer) arguments.get("designer");
    }

    @Override
    public int getActionId() {
        return com.dalnetra.sneakers.R.id.action_quaroVioFragment_to_designerReviewsFragment_;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        QuaroVioToReviewsDirections that = (QuaroVioToReviewsDirections) object;
        if (arguments.containsKey("designer") != that.arguments.containsKey("designer")) {
            return false;
        }
        // Uses Designer.equals, and two null designers count as equal.
        if (getDesigner() != null ? !getDesigner().equals(that.getDesigner()) : that.getDesigner() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Same scheme as the edition action: 31 * (31 + designer hash) + actionId, where a null
        // designer counts as 0.
        result = 31 * result + (getDesigner() != null ? getDesigner().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionQuaroVioFragmentToDesignerReviewsFragment(actionId=" + getActionId() + "){"
                + "designer=" + getDesigner()
                + "}";
    }
}
