package app.scene.touch;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.domain.revisions.SneakerRegionList;
import com.dalnetra.sneakers.domain.sneaker.Sneaker;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation action to the publish-project screen. The image path, sneaker and region list are
 * required. The customization requirement may be null.
 */
public class LoadModelToPublishProjectDirections implements NavDirections {
  public final HashMap arguments = new HashMap();

  public LoadModelToPublishProjectDirections(@NonNull String imagePath, @NonNull Sneaker sneaker,
      CustomizationRequirement customizationRequirement,
      @NonNull SneakerRegionList sneakerRegionList) {
    if (imagePath == null) {
      throw new IllegalArgumentException("Argument \"imagePath\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("imagePath", imagePath);
    if (sneaker == null) {
      throw new IllegalArgumentException("Argument \"sneaker\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("sneaker", sneaker);
    // This is the only argument without a null check. Its key is always put, even for null, so
    // getArguments and equals always see it as present.
    this.arguments.put("customizationRequirement", customizationRequirement);
    if (sneakerRegionList == null) {
      throw new IllegalArgumentException("Argument \"sneakerRegionList\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("sneakerRegionList", sneakerRegionList);
  }

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("imagePath")) {
      String imagePath = (String) arguments.get("imagePath");
      __result.putString("imagePath", imagePath);
    }
    if (arguments.containsKey("sneaker")) {
      Sneaker sneaker = (Sneaker) arguments.get("sneaker");
      // The choice between Parcelable and Serializable is made on the declared class. A null value
      // always goes to putParcelable, whatever that class implements.
      if (Parcelable.class.isAssignableFrom(Sneaker.class) || sneaker == null) {
        __result.putParcelable("sneaker", (Parcelable) Parcelable.class.cast(sneaker));
      } else if (Serializable.class.isAssignableFrom(Sneaker.class)) {
        __result.putSerializable("sneaker", (Serializable) Serializable.class.cast(sneaker));
      } else {
        // This is thrown while building the Bundle, not in the constructor, so a type without
        // either interface fails only when the arguments are read.
        throw new UnsupportedOperationException(Sneaker.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("customizationRequirement")) {
      CustomizationRequirement customizationRequirement = (CustomizationRequirement) arguments.get("customizationRequirement");
      // A null requirement takes this branch and is written as a null parcelable, so the receiving
      // side finds the key with a null value.
      if (Parcelable.class.isAssignableFrom(CustomizationRequirement.class) || customizationRequirement == null) {
        __result.putParcelable("customizationRequirement", (Parcelable) Parcelable.class.cast(customizationRequirement));
      } else if (Serializable.class.isAssignableFrom(CustomizationRequirement.class)) {
        __result.putSerializable("customizationRequirement", (Serializable) Serializable.class.cast(customizationRequirement));
      } else {
        throw new UnsupportedOperationException(CustomizationRequirement.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("sneakerRegionList")) {
      SneakerRegionList sneakerRegionList = (SneakerRegionList) arguments.get("sneakerRegionList");
      if (Parcelable.class.isAssignableFrom(SneakerRegionList.class) || sneakerRegionList == null) {
        __result.putParcelable("sneakerRegionList", (Parcelable) Parcelable.class.cast(sneakerRegionList));
      } else if (Serializable.class.isAssignableFrom(SneakerRegionList.class)) {
        __result.putSerializable("sneakerRegionList", (Serializable) Serializable.class.cast(sneakerRegionList));
      } else {
        throw new UnsupportedOperationException(SneakerRegionList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getImagePath() {
    return (String) arguments.get("imagePath");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Sneaker getSneaker() {
    return (Sneaker) arguments.get("sneaker");
  }

  @SuppressWarnings("unchecked")
  public CustomizationRequirement getCustomizationRequirement() {
    return (CustomizationRequirement) arguments.get("customizationRequirement");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SneakerRegionList getSneakerRegionList() {
    return (SneakerRegionList) arguments.get("sneakerRegionList");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    LoadModelToPublishProjectDirections that = (LoadModelToPublishProjectDirections) object;
    // Presence is checked before value for each key, so one map holding a key with null and the
    // other lacking that key compare unequal.
    if (arguments.containsKey("imagePath") != that.arguments.containsKey("imagePath")) {
      return false;
    }
    if (getImagePath() != null ? !getImagePath().equals(that.getImagePath()) : that.getImagePath() != null) {
      return false;
    }
    if (arguments.containsKey("sneaker") != that.arguments.containsKey("sneaker")) {
      return false;
    }
    if (getSneaker() != null ? !getSneaker().equals(that.getSneaker()) : that.getSneaker() != null) {
      return false;
    }
    if (arguments.containsKey("customizationRequirement") != that.arguments.containsKey("customizationRequirement")) {
      return false;
    }
    // Two null requirements compare equal, and a null and a non-null compare unequal.
    if (getCustomizationRequirement() != null ? !getCustomizationRequirement().equals(that.getCustomizationRequirement()) : that.getCustomizationRequirement() != null) {
      return false;
    }
    if (arguments.containsKey("sneakerRegionList") != that.arguments.containsKey("sneakerRegionList")) {
      return false;
    }
    if (getSneakerRegionList() != null ? !getSneakerRegionList().equals(that.getSneakerRegionList()) : that.getSneakerRegionList() != null) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The fields are hashed in the same order and set as equals compares them. Nulls contribute 0,
    // so a null requirement still yields a stable hash.
    result = 31 * result + (getImagePath() != null ? getImagePath().hashCode() : 0);
    result = 31 * result + (getSneaker() != null ? getSneaker().hashCode() : 0);
    result = 31 * result + (getCustomizationRequirement() != null ? getCustomizationRequirement().hashCode() : 0);
    result = 31 * result + (getSneakerRegionList() != null ? getSneakerRegionList().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionLoadModelFragmentToPublishProjectFragment(actionId=" + getActionId() + "){"
        + "imagePath=" + getImagePath()
        + ", sneaker=" + getSneaker()
        + ", customizationRequirement=" + getCustomizationRequirement()
        + ", sneakerRegionList=" + getSneakerRegionList()
        + "}";
  }

  @Override
  public int getActionId() {
    return R.id.action_loadModelFragment__to_publishProjectFragment_;
  }
}
