/*
 * Navigation directions from the details screen to the comments screen. The edition is kept in a
 * raw HashMap, and getArguments converts it to a Bundle under the same key, so the receiving
 * screen reads "brinoRa". The bundle format depends on which interface BrinoRa implements, checked
 * on the class rather than the object. equals and hashCode use only the stored edition plus the
 * class or a fixed constant, so two actions for equal editions are interchangeable.
 */
package app.brinora.detail.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation action to the comments screen. It carries one edition under the key "brinoRa".
 */
@SuppressWarnings("unused")
public class CommentsNavAction implements NavDirections {
  public final HashMap arguments = new HashMap();

  /**
   * marker plays no part. Passing a null edition throws IllegalArgumentException, so
   * getBrinoRa returns non-null for these instances.
   */
  public CommentsNavAction(BrinoRa brinoRa, DefaultConstructorMarker marker) {
    if (brinoRa == null) {
      throw new IllegalArgumentException("Argument \"brinoRa\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("brinoRa", brinoRa);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result__ = new Bundle();
    // The key is always present for constructed instances, so the bundle always holds one entry.
    if (arguments.containsKey("brinoRa")) {
      BrinoRa brinoRa = (BrinoRa) arguments.get("brinoRa");
      // Parcelable takes precedence: a BrinoRa that implements both Parcelable and Serializable is
      // stored with putParcelable. A class that implements neither throws
      // UnsupportedOperationException here, not in the constructor.
      if (Parcelable.class.isAssignableFrom(BrinoRa.class) || brinoRa == null) {
        __result__.putParcelable("brinoRa", (Parcelable) Parcelable.class.cast(brinoRa));
      } else if (Serializable.class.isAssignableFrom(BrinoRa.class)) {
        __result__.putSerializable("brinoRa", (Serializable) Serializable.class.cast(brinoRa));
      } else {
        throw new UnsupportedOperationException(BrinoRa.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result__;
  }

  @SuppressWarnings("unchecked")
  public BrinoRa getBrinoRa() {
    return (BrinoRa) arguments.get("brinoRa");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || CommentsNavAction.class != object.getClass()) {
      return false;
    }
    CommentsNavAction that = (CommentsNavAction) object;
    // Equality needs matching key presence and equal editions, so equality rests on
    // BrinoRa.equals.
    if (arguments.containsKey("brinoRa") != that.arguments.containsKey("brinoRa")) {
      return false;
    }
    if (getBrinoRa() != null ? !getBrinoRa().equals(that.getBrinoRa()) : that.getBrinoRa() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Two actions that are equal have equal editions, so they also get the same hash.
    result = 31 * result + (getBrinoRa() != null ? getBrinoRa().hashCode() : 0);
    result = 31 * result + 2131361882;
    return result;
  }

  @Override
  public String toString() {
    // Only the text for logging; the id comes from the resource, and getArguments is not used
    // here.
    return "ActionBrinoRaDetailsFragmentToBrinoRaCommentsFragment(actionId=" + R.id.action_brinoRaDetailsFragment__to_brinoRaCommentsFragment_ + "){"
        + "brinoRa=" + getBrinoRa()
        + "}";
  }

  @Override
  public int getActionId() {
    return R.id.action_brinoRaDetailsFragment__to_brinoRaCommentsFragment_;
  }
}
