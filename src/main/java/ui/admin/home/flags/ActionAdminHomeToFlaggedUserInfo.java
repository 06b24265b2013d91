/*
 * Navigation action from admin home to the flagged user info screen that carries a single non-null
 * FlaggedUser under the key "flaggedUser". getArguments copies it into a Bundle, as Parcelable
 * where FlaggedUser supports it and as Serializable otherwise. equals and hashCode depend only on
 * that value. For example, a flagged user whose hash is 5 gives (5 + 31) * 31 = 1116 plus the
 * action id, so equal users give equal hashes.
 */
package ui.admin.home.flags;

import android.os.Bundle;
import android.os.Parcelable;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.flag.FlaggedUser;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class ActionAdminHomeToFlaggedUserInfo implements NavDirections {
    /**
     * Maps argument names to values. The constructor stores the flagged user under "flaggedUser",
     * and getArguments and getFlaggedUser read it back by that key.
     */
    public final HashMap arguments = new HashMap();

    public ActionAdminHomeToFlaggedUserInfo(FlaggedUser flaggedUser, SyntheticMarker marker) {
        // The null check happens at construction, so a missing user fails before navigation is
        // attempted.
        if (flaggedUser == null) {
            throw new IllegalArgumentException("Argument \"flaggedUser\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("flaggedUser", flaggedUser);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("flaggedUser")) {
            FlaggedUser flaggedUser = (FlaggedUser) this.arguments.get("flaggedUser");
            // Parcelable is preferred and Serializable is the fallback. Any other type throws
            // UnsupportedOperationException when getArguments() runs, not at construction.
            if (!Parcelable.class.isAssignableFrom(FlaggedUser.class) && flaggedUser != null) {
                if (Serializable.class.isAssignableFrom(FlaggedUser.class)) {
                    __result.putSerializable("flaggedUser", (Serializable) Serializable.class.cast(flaggedUser));
                } else {
                    throw new UnsupportedOperationException(FlaggedUser.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // Reached when FlaggedUser is Parcelable, or when the stored value is null, in
                // which case a null is put under the key.
                __result.putParcelable("flaggedUser", Parcelable.class.cast(flaggedUser));
            }
        }
        return __result;
    }

    @Override
    public int getActionId() {
        // The action id the NavController uses to pick this transition.
        return R.id.action_adminHomeFragment_to_flaggedUserInfoFragment_;
    }

    @SuppressWarnings("unchecked")
    public FlaggedUser getFlaggedUser() {
        // Returns null only if the "flaggedUser" entry was removed or replaced after construction,
        // because the constructor never stores null.
        return (FlaggedUser) this.arguments.get("flaggedUser");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Exact class comparison, so instances of subclasses are never equal to this one.
        if (object == null || ActionAdminHomeToFlaggedUserInfo.class != object.getClass()) {
            return false;
        }
        ActionAdminHomeToFlaggedUserInfo that = (ActionAdminHomeToFlaggedUserInfo) object;
        if (this.arguments.containsKey("flaggedUser") != that.arguments.containsKey("flaggedUser")) {
            return false;
        }
        // Null-safe: equal when both values are null or when equals() holds between them.
        if (getFlaggedUser() != null ? !getFlaggedUser().equals(that.getFlaggedUser()) : that.getFlaggedUser() != null) {
            return false;
        }
        return true;
    }

    /**
     * A null flaggedUser gives 961 + the action id (2131361849) = 2131362810, which stays below
     * Integer.MAX_VALUE.
     */
    @Override
    public int hashCode() {
        // 31 * (31 + flagged user hash) + action id
        return ((getFlaggedUser() != null ? getFlaggedUser().hashCode() : 0) + 31) * 31
                + R.id.action_adminHomeFragment_to_flaggedUserInfoFragment_;
    }

    @Override
    public String toString() {
        // Shows the action id and the flagged user's toString(), for example
        // "...(actionId=<id>){flaggedUser=<user>}".
        return "ActionAdminHomeFragmentToFlaggedUserInfoFragment(actionId=" + getActionId() + "){" +
                "flaggedUser=" + getFlaggedUser() +
                "}";
    }
}
