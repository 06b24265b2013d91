/*
 * Builds the navigation request that opens the project details screen with one required
 * CustomizationRequirement. The constructor checks the value and stores it in the arguments map
 * under the key "customizationRequirement". The navigation library then calls getActionId and
 * getArguments, and getArguments copies that entry into a Bundle. equals, hashCode and toString
 * all read the same map entry through getCustomizationRequirement.
 */
package project.details;

import android.os.Bundle;
import android.os.Parcelable;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class DesignerToProjectDetailsAction implements NavDirections {

    public final HashMap arguments = new HashMap();

    public DesignerToProjectDetailsAction(
            CustomizationRequirement customizationRequirement,
            ProjectDetailsDirections directions
    ) {
        // Null is rejected at construction, so after this constructor returns the map always holds
        // a non-null requirement under its key.
        if (customizationRequirement == null) {
            throw new IllegalArgumentException(
                    "Argument \"customizationRequirement\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("customizationRequirement", customizationRequirement);
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("customizationRequirement")) {
            CustomizationRequirement customizationRequirement =
                    (CustomizationRequirement) this.arguments.get("customizationRequirement");
            // The choice depends on the declared class, not on the runtime object. A Parcelable
            // type is stored with putParcelable, and a Serializable-only type falls through to
            // putSerializable. A type that is neither throws here, at the moment the navigation
            // library asks for arguments, not when the action is built.
            if (Parcelable.class.isAssignableFrom(CustomizationRequirement.class)
                    || customizationRequirement == null) {
                result.putParcelable(
                        "customizationRequirement",
                        (Parcelable) Parcelable.class.cast(customizationRequirement)
                );
            } else if (Serializable.class.isAssignableFrom(
                    CustomizationRequirement.class)) {
                result.putSerializable(
                        "customizationRequirement",
                        (Serializable) Serializable.class.cast(customizationRequirement)
                );
            } else {
                throw new UnsupportedOperationException(
                        CustomizationRequirement.class.getName() + " must implement Parcelable or Serializable" +
                        " or must be an Enum.");
            }
        }

        return result;
    }

    public CustomizationRequirement getCustomizationRequirement() {
        return (CustomizationRequirement) this.arguments.get("customizationRequirement");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            // Exact class comparison, so an instance of a subclass is never equal to this action
            // even if it holds the same requirement.
            if (object != null && DesignerToProjectDetailsAction.class == object.getClass()) {
                DesignerToProjectDetailsAction that = (DesignerToProjectDetailsAction) object;
                if (this.arguments.containsKey("customizationRequirement")
                        != that.arguments.containsKey("customizationRequirement")) {
                    return false;
                } else {
                    // Null-safe comparison: two actions are equal when their requirements are
                    // equal by equals, or when both hold none.
                    if (this.getCustomizationRequirement() != null ?
                            !this.getCustomizationRequirement().equals(
                            that.getCustomizationRequirement()) :
                            that.getCustomizationRequirement() != null) {
                        return false;
                    }

                    return true;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts from 1, folds in the requirement's hash (0 if absent), then the fixed action id,
        // each time multiplying by 31 with normal int overflow. For example, a requirement hash of
        // 5 gives 31 + 5 = 36, then 36 * 31 plus the id.
        result = 31 * result + (this.getCustomizationRequirement() != null ?
                this.getCustomizationRequirement().hashCode() :
                0);
        // action id
        result = 31 * result + 2131361869;
        return result;
    }

    @Override
    public String toString() {
        return "ActionDesignerUniqueFragmentToProjectDetailsFragment(actionId=" +
                this.getActionId() + "){" +
                "customizationRequirement=" + this.getCustomizationRequirement() +
                "}";
    }

    @Override
    public int getActionId() {
        // Resource id the navigation controller uses to find the destination in the navigation
        // graph.
        return R.id.action_designerUniqueFragment_to_projectDetailsFragment;
    }
}
