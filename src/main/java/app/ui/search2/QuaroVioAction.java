/*
 * Navigation action from the search screen to a destination for one Designer, stored under the key
 * "designer". The constructor rejects null, and getArguments copies the designer into a fresh
 * Bundle at navigation time. equals and hashCode depend only on the stored designer.
 */
package app.ui.search2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.profile.Designer;

import java.io.Serializable;
import java.util.HashMap;

public class QuaroVioAction implements NavDirections {
    /**
     * Raw map keyed by argument name; getDesigner casts the value back to Designer.
     */
    public final HashMap arguments = new HashMap();

    public QuaroVioAction(Designer designer, NavArgsBuilder builder) {
        // Null is refused here, so a freshly built action always holds a designer.
        if (designer == null) {
            throw new IllegalArgumentException("Argument \"designer\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("designer", designer);
    }

    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        if (this.arguments.containsKey("designer")) {
            Designer designer = (Designer) this.arguments.get("designer");
            // The check uses the declared Designer class, not the instance, so every call takes
            // the same branch. Parcelable is tried before Serializable, and a null entry goes to
            // putParcelable.
            if (Parcelable.class.isAssignableFrom(Designer.class) || designer == null) {
                __outBundle.putParcelable("designer", (Parcelable) Parcelable.class.cast(designer));
            } else if (Serializable.class.isAssignableFrom(Designer.class)) {
                __outBundle.putSerializable("designer", (Serializable) Serializable.class.cast(designer));
            } else {
                throw new UnsupportedOperationException(Designer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outBundle;
    }

    public Designer getDesigner() {
        return (Designer) this.arguments.get("designer");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires exactly the same class, so an instance of a subclass never compares equal.
        if (object == null || QuaroVioAction.class != object.getClass()) {
            return false;
        }
        QuaroVioAction that = (QuaroVioAction) object;
        // Key presence is compared first, then the values, with two null values counting as equal.
        if (this.arguments.containsKey("designer") != that.arguments.containsKey("designer")) {
            return false;
        }
        if (getDesigner() != null) {
            if (!getDesigner().equals(that.getDesigner())) {
                return false;
            }
        } else if (that.getDesigner() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        if (getDesigner() != null) {
            hashCode = getDesigner().hashCode();
        }
        // A null designer gives 31 * 31 = 961 plus the fixed constant; otherwise the designer's
        // hash is added to 31 first.
        return (hashCode + 31) * 31 + 2131361898;
    }

    @Override
    public int getActionId() {
        return R.id.action_searchFragment_to_quaroVioFragment_;
    }

    public String toString() {
        // Produces ActionSearchFragmentToQuaroVioFragment(actionId=<id>){designer=<designer>}.
        return new StringBuilder("ActionSearchFragmentToQuaroVioFragment(actionId=").append(R.id.action_searchFragment_to_quaroVioFragment_).append("){designer=").append(getDesigner()).append("}")
                .toString();
    }
}
