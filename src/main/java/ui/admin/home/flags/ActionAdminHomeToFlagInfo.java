/*
 * Navigation action from admin home to the flag info screen that carries a single non-null Flag
 * under the key "flag". getArguments turns the stored flag into a Bundle, using the Parcelable
 * form if Flag implements it and Serializable otherwise. equals and hashCode both depend only on
 * the stored flag, so two actions with equal flags compare equal and hash alike.
 */
package ui.admin.home.flags;

import android.os.Bundle;
import android.os.Parcelable;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.flag.Flag;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class ActionAdminHomeToFlagInfo implements NavDirections {
    /**
     * Maps argument names to values. The constructor stores the flag under "flag", and
     * getArguments and getFlag read that same key.
     */
    public final HashMap arguments = new HashMap();

    public ActionAdminHomeToFlagInfo(Flag flag, SyntheticMarker marker) {
        // Rejects null here, so the Bundle built later never lacks a real flag.
        if (flag == null) {
            throw new IllegalArgumentException("Argument \"flag\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("flag", flag);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("flag")) {
            Flag flag = (Flag) this.arguments.get("flag");
            // If Flag doesn't implement Parcelable, a non-null flag must be Serializable or this
            // throws UnsupportedOperationException when the Bundle is built. A Parcelable Flag, or
            // a null value, goes to putParcelable.
            if (!Parcelable.class.isAssignableFrom(Flag.class) && flag != null) {
                if (Serializable.class.isAssignableFrom(Flag.class)) {
                    __result.putSerializable("flag", (Serializable) Serializable.class.cast(flag));
                } else {
                    throw new UnsupportedOperationException(Flag.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                __result.putParcelable("flag", Parcelable.class.cast(flag));
            }
        }
        return __result;
    }

    @Override
    public int getActionId() {
        // The destination's action id, which the NavController uses to choose the transition.
        return R.id.action_adminHomeFragment_to_flagInfoFragment_;
    }

    @SuppressWarnings("unchecked")
    public Flag getFlag() {
        return (Flag) this.arguments.get("flag");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Compares exact classes, so an instance of a subclass is never equal to this one.
        if (object == null || ActionAdminHomeToFlagInfo.class != object.getClass()) {
            return false;
        }
        ActionAdminHomeToFlagInfo that = (ActionAdminHomeToFlagInfo) object;
        if (this.arguments.containsKey("flag") != that.arguments.containsKey("flag")) {
            return false;
        }
        // Null-safe comparison: two null flags count as equal, and a null flag never equals a
        // non-null one.
        if (getFlag() != null ? !getFlag().equals(that.getFlag()) : that.getFlag() != null) {
            return false;
        }
        return true;
    }

    /**
     * The inline constant does not follow getActionId(), so changing the resource id needs a matching edit
     * here. A null flag gives 961 + 2131361848 = 2131362809, which stays below Integer.MAX_VALUE.
     */
    @Override
    public int hashCode() {
        // 31 * (31 + flag hash) + action id
        return ((getFlag() != null ? getFlag().hashCode() : 0) + 31) * 31 + 2131361848;
    }

    @Override
    public String toString() {
        // Produces, for example,
        // "ActionAdminHomeFragmentToFlagInfoFragment(actionId=<id>){flag=<flag.toString()>}".
        return "ActionAdminHomeFragmentToFlagInfoFragment(actionId=" + getActionId() + "){" +
                "flag=" + getFlag() +
                "}";
    }
}
