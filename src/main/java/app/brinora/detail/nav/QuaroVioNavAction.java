/*
 * Navigation directions from the details screen to the designer's screen, carrying one Designer
 * under the key "designer". The constructor throws IllegalArgumentException on null, so
 * openQuaroVio in the details fragment fails if no designer was stored. getArguments writes the
 * designer with putParcelable or putSerializable, depending on which interface Designer
 * implements, and throws for neither. Equality and hashing depend only on the designer.
 */
package app.brinora.detail.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.profile.Designer;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public class QuaroVioNavAction implements NavDirections {
  public final HashMap arguments = new HashMap();

  /**
   * The marker is ignored.
   */
  public QuaroVioNavAction(Designer designer, DefaultConstructorMarker marker) {
    if (designer == null) {
      throw new IllegalArgumentException("Argument \"designer\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("designer", designer);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result__ = new Bundle();
    if (arguments.containsKey("designer")) {
      Designer designer = (Designer) arguments.get("designer");
      // The check is made on the Designer class, so every instance takes the same branch.
      if (Parcelable.class.isAssignableFrom(Designer.class) || designer == null) {
        __result__.putParcelable("designer", (Parcelable) Parcelable.class.cast(designer));
      } else if (Serializable.class.isAssignableFrom(Designer.class)) {
        __result__.putSerializable("designer", (Serializable) Serializable.class.cast(designer));
      } else {
        throw new UnsupportedOperationException(Designer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result__;
  }

  @SuppressWarnings("unchecked")
  public Designer getDesigner() {
    return (Designer) arguments.get("designer");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || QuaroVioNavAction.class != object.getClass()) {
      return false;
    }
    QuaroVioNavAction that = (QuaroVioNavAction) object;
    // Equal only if both hold the key, or both do not, and the designers are equal.
    if (arguments.containsKey("designer") != that.arguments.containsKey("designer")) {
      return false;
    }
    if (getDesigner() != null ? !getDesigner().equals(that.getDesigner()) : that.getDesigner() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Gives 31 * (31 + h) + the constant, where h is the designer hash, or 0 for null.
    result = 31 * result + (getDesigner() != null ? getDesigner().hashCode() : 0);
    result = 31 * result + 2131361881;
    return result;
  }

  @Override
  public String toString() {
    return "ActionBrinoRaDetailsFragmentToQuaroVioFragment(actionId=" + R.id.action_brinoRaDetailsFragment__to_quaroVioFragment + "){"
        + "designer=" + getDesigner()
        + "}";
  }

  @Override
  public int getActionId() {
    return R.id.action_brinoRaDetailsFragment__to_quaroVioFragment;
  }
}
