/*
 * Navigation direction that carries one non-null ProjectState from the publish screen to the
 * customer screen. The constructor stores the state in the arguments map. getArguments copies it
 * into a Bundle as Parcelable or Serializable, depending on what ProjectState implements, and
 * getActionId names the action the navigation controller follows. equals and hashCode look only at
 * the stored state, so two directions with equal states are interchangeable.
 */
package app.project.publish;

import android.os.Bundle;
import android.os.Parcelable;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.usecase.project.model.ProjectState;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class ActionPublishProjectToCustomer implements NavDirections {

    public final HashMap arguments = new HashMap();

    public ActionPublishProjectToCustomer(ProjectState projectState, PublishProjectArgs args) {

        // A null state is rejected at construction rather than surfacing later, when the Bundle is
        // built.
        if (projectState == null) {

            throw new IllegalArgumentException("Argument \"projectState\" is marked as non-null but was passed a null value.");

        } else {

            this.arguments.put("projectState", projectState);

        }
    }

    public ProjectState getProjectState() {
        return (ProjectState) arguments.get("projectState");
    }

    @Override
    public Bundle getArguments() {

        Bundle bundle = new Bundle();

        if (arguments.containsKey("projectState")) {

            ProjectState projectState = (ProjectState) arguments.get("projectState");

            // The check is made on the class, not the instance, so the same branch is taken for
            // every ProjectState value; a null value also lands in the Parcelable branch, since
            // casting null always succeeds.
            if (Parcelable.class.isAssignableFrom(ProjectState.class) || projectState == null) {
                bundle.putParcelable("projectState", Parcelable.class.cast(projectState));

            } else if (Serializable.class.isAssignableFrom(ProjectState.class)) {
                bundle.putSerializable("projectState", Serializable.class.cast(projectState));

            } else {
                throw new UnsupportedOperationException(ProjectState.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }

        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_publishProjectFragment__to_customerUniqueFragment_;
    }

    @Override
    public boolean equals(Object object) {

        if (this == object)
            return true;

        if (object == null || ActionPublishProjectToCustomer.class != object.getClass())
            return false;

        final ActionPublishProjectToCustomer that = (ActionPublishProjectToCustomer) object;

        // Key presence is compared first, so a direction missing the state never equals one
        // holding it, even if that state is null.
        if (this.arguments.containsKey("projectState") != that.arguments.containsKey("projectState"))
            return false;

        return getProjectState() != null ?
                getProjectState().equals(that.getProjectState()) :
                that.getProjectState() == null;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Equal states give equal hashes because getActionId() always returns the same id.
        result = 31 * result + (getProjectState() != null ? getProjectState().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionPublishProjectFragmentToCustomerUniqueFragment(actionId=" + this.getActionId() + "){projectState=" + this.getProjectState() + "}";
    }
}
