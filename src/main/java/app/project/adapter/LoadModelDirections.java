/*
 * Describes a navigation action to the load-model screen that carries a Sneaker and a
 * CustomizationRequirement. The constructor checks both and stores them in a map under the keys
 * sneaker and customizationRequirement. getArguments copies them into a Bundle as Parcelable or
 * Serializable values, and the getters read the map back. equals and toString are built from the
 * same two values, and hashCode also mixes in the fixed action id, so two directions with equal
 * arguments compare equal and hash alike.
 */
package app.project.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.domain.sneaker.Sneaker;

import java.io.Serializable;
import java.util.HashMap;

public class LoadModelDirections implements NavDirections {
    /**
     * Filled by the constructor with both keys; getArguments and equals still check each key
     * before use.
     */
    public final HashMap arguments;

    public LoadModelDirections(final Sneaker sneaker, final CustomizationRequirement customizationRequirement, final ProjectsBaseFragment marker) {
        arguments = new HashMap();
        // A null sneaker throws before anything is stored, and a null requirement throws after
        // sneaker is put; in both cases the object is not returned.
        if (sneaker == null) {
            throw new IllegalArgumentException("Argument \"sneaker\" is marked as non-null but was passed a null value.");
        } else {
            arguments.put("sneaker", sneaker);
            if (customizationRequirement == null) {
                throw new IllegalArgumentException("Argument \"customizationRequirement\" is marked as non-null but was passed a null value.");
            } else {
                arguments.put("customizationRequirement", customizationRequirement);
            }
        }
    }

    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        if (this.arguments.containsKey("sneaker")) {
            Sneaker sneaker = (Sneaker) this.arguments.get("sneaker");
            // Picks the Bundle method by the declared class: putParcelable if Sneaker implements
            // Parcelable, else putSerializable, else an UnsupportedOperationException. A null
            // value takes the Parcelable path, since Class.cast and putParcelable both accept
            // null.
            if (Parcelable.class.isAssignableFrom(Sneaker.class) || sneaker == null) {
                __outBundle.putParcelable("sneaker", (Parcelable)Parcelable.class.cast(sneaker));
            } else {
                if (!Serializable.class.isAssignableFrom(Sneaker.class)) {
                    throw new UnsupportedOperationException(Sneaker.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                __outBundle.putSerializable("sneaker", (Serializable)Serializable.class.cast(sneaker));
            }
        }

        if (this.arguments.containsKey("customizationRequirement")) {
            CustomizationRequirement customizationRequirement = (CustomizationRequirement) this.arguments.get("customizationRequirement");
            // Same choice as for sneaker, applied to CustomizationRequirement.
            if (Parcelable.class.isAssignableFrom(CustomizationRequirement.class) || customizationRequirement == null) {
                __outBundle.putParcelable("customizationRequirement", (Parcelable)Parcelable.class.cast(customizationRequirement));
            } else {
                if (!Serializable.class.isAssignableFrom(CustomizationRequirement.class)) {
                    throw new UnsupportedOperationException(CustomizationRequirement.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                __outBundle.putSerializable("customizationRequirement", (Serializable)Serializable.class.cast(customizationRequirement));
            }
        }

        return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public CustomizationRequirement getCustomizationRequirement() {
        return  (CustomizationRequirement) this.arguments.get("customizationRequirement");
    }

    @SuppressWarnings("unchecked")
    public Sneaker getSneaker() {
        return (Sneaker)this.arguments.get("sneaker");
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && LoadModelDirections.class == o.getClass()) {
            LoadModelDirections that = (LoadModelDirections)o;
            // Key presence is compared before the values, so a missing key and a key mapped to
            // null are told apart.
            if (this.arguments.containsKey("sneaker") != that.arguments.containsKey("sneaker")) {
                return false;
            }
            // Null-safe comparison: two nulls match, and a single null does not.
            if (this.getSneaker() != null ? !this.getSneaker().equals(that.getSneaker()) : that.getSneaker() != null) {
                return false;
            }
            if (this.arguments.containsKey("customizationRequirement") != that.arguments.containsKey("customizationRequirement")) {
                return false;
            }
            if (this.getCustomizationRequirement() != null
                    ? !this.getCustomizationRequirement().equals(that.getCustomizationRequirement())
                    : that.getCustomizationRequirement() != null) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: with a null sneaker and a null requirement the result is 31 * (31 * (31 * 1 +
        // 0) + 0) + actionId, which is 29791 + actionId.
        int result = 1;
        result = 31 * result + (this.getSneaker() != null ? this.getSneaker().hashCode() : 0);
        result = 31 * result + (this.getCustomizationRequirement() != null ? this.getCustomizationRequirement().hashCode() : 0);
        // The action id is in the hash but not compared in equals; it is the same constant for
        // every instance.
        result = 31 * result + this.getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionUniqueFragmentToLoadModelFragment(actionId=" + this.getActionId() + "){" + "sneaker=" + this.getSneaker() + ", " + "customizationRequirement=" + this.getCustomizationRequirement() + "}";
    }

    /**
     * Fixed id of the navigation action this direction triggers.
     */
    @Override
    public int getActionId() {
        return R.id.action_uniqueFragment_to_loadModelFragment__;
    }
}
