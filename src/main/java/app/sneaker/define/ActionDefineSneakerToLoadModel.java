/*
 * Navigation directions for one fixed action id, carrying one required Sneaker argument. The
 * sneaker is kept in a HashMap under the key sneaker. getArguments turns it into a Bundle, while
 * equals, hashCode and toString read it through getSneaker.
 */
package app.sneaker.define;

import android.os.Bundle;
import android.os.Parcelable;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.sneaker.Sneaker;

import androidx.navigation.NavDirections;

import java.io.Serializable;

public class ActionDefineSneakerToLoadModel implements NavDirections {
  @SuppressWarnings("unchecked")
  public final java.util.HashMap arguments = new java.util.HashMap();
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || ActionDefineSneakerToLoadModel.class != object.getClass()) {
        return false;
    }
    ActionDefineSneakerToLoadModel that = (ActionDefineSneakerToLoadModel) object;
    // Two instances are equal when both hold the key or both lack it, and their sneakers are equal
    // or both null.
    if (arguments.containsKey("sneaker") != that.arguments.containsKey("sneaker")) {
        return false;
    }
    if (getSneaker() != null ? !getSneaker().equals(that.getSneaker()) : that.getSneaker() != null) {
        return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With sneaker hash h and action id a, the result is 31*(31*1 + h) + a, that is 961 + 31h + a;
    // a null sneaker adds 0 in place of h.
    result = 31 * result + (getSneaker() != null ? getSneaker().hashCode() : 0);
    result = 31 * result + R.id.action_defineSneakerFragment_to_loadModelFragment_;
    return result;
  }

  @SuppressWarnings("unchecked")
  public ActionDefineSneakerToLoadModel(Sneaker sneaker, DirectionsMarker directions) {
    // A null sneaker is rejected here, so getSneaker returns non-null unless the public map is
    // changed afterwards.
    if (sneaker == null) {
        throw new IllegalArgumentException("Argument \"sneaker\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("sneaker", sneaker);
  }

  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __results = new Bundle();
    if (arguments.containsKey("sneaker")) {
        Sneaker sneaker = (Sneaker) arguments.get("sneaker");
        // The checks test the Sneaker class, not the instance, so every call takes the same
        // branch. The null test sends a null value to putParcelable.
        if (Parcelable.class.isAssignableFrom(Sneaker.class) || sneaker == null) {
            __results.putParcelable("sneaker", (Parcelable) Parcelable.class.cast(sneaker));
        } else if (Serializable.class.isAssignableFrom(Sneaker.class)) {
            __results.putSerializable("sneaker", (Serializable) Serializable.class.cast(sneaker));
        } else {
            // Reached only when Sneaker implements neither Parcelable nor Serializable.
            throw new UnsupportedOperationException(Sneaker.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }
    return __results;
  }

  public int getActionId() {
    return R.id.action_defineSneakerFragment_to_loadModelFragment_;
  }

  @SuppressWarnings("unchecked")
  public Sneaker getSneaker() {
    return (Sneaker) arguments.get("sneaker");
  }

  public String toString() {
    return "ActionDefineSneakerFragmentToLoadModelFragment(actionId=" + R.id.action_defineSneakerFragment_to_loadModelFragment_ + "){"
        + "sneaker=" + getSneaker()
        + "}";
  }
}
