package app.scene.touch;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.revisions.SneakerRegion;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation action to the draw-texture screen. It carries four required arguments, stored under
 * the same keys that getArguments writes into the Bundle.
 */
public class LoadModelToDrawTextureDirections implements NavDirections {
  /**
   * Raw map keyed by argument name. getArguments and equals only look at keys that are present,
   * and the constructor always puts all four.
   */
  public final HashMap arguments = new HashMap();

  public LoadModelToDrawTextureDirections(@NonNull String shoePartName, @NonNull String partPath,
      @NonNull String borderPath, @NonNull SneakerRegion revision) {
    // Each argument is checked before it is stored, so a null makes the constructor throw and no
    // half-filled instance is ever returned.
    if (shoePartName == null) {
      throw new IllegalArgumentException("Argument \"shoe_part_name\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("shoe_part_name", shoePartName);
    if (partPath == null) {
      throw new IllegalArgumentException("Argument \"part_path\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("part_path", partPath);
    if (borderPath == null) {
      throw new IllegalArgumentException("Argument \"border_path\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("border_path", borderPath);
    if (revision == null) {
      throw new IllegalArgumentException("Argument \"revision\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("revision", revision);
  }

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("shoe_part_name")) {
      String shoePartName = (String) arguments.get("shoe_part_name");
      __result.putString("shoe_part_name", shoePartName);
    }
    if (arguments.containsKey("part_path")) {
      String partPath = (String) arguments.get("part_path");
      __result.putString("part_path", partPath);
    }
    if (arguments.containsKey("border_path")) {
      String borderPath = (String) arguments.get("border_path");
      __result.putString("border_path", borderPath);
    }
    if (arguments.containsKey("revision")) {
      SneakerRegion revision = (SneakerRegion) arguments.get("revision");
      // The branch depends on the declared class, not the value. A null value always takes the
      // Parcelable branch and is stored as a null parcelable.
      if (Parcelable.class.isAssignableFrom(SneakerRegion.class) || revision == null) {
        __result.putParcelable("revision", (Parcelable) Parcelable.class.cast(revision));
      } else if (Serializable.class.isAssignableFrom(SneakerRegion.class)) {
        __result.putSerializable("revision", (Serializable) Serializable.class.cast(revision));
      } else {
        // This is only reached at bundling time, not at construction, if SneakerRegion implements
        // neither interface.
        throw new UnsupportedOperationException(SneakerRegion.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getShoePartName() {
    return (String) arguments.get("shoe_part_name");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPartPath() {
    return (String) arguments.get("part_path");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getBorderPath() {
    return (String) arguments.get("border_path");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SneakerRegion getRevision() {
    return (SneakerRegion) arguments.get("revision");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    LoadModelToDrawTextureDirections that = (LoadModelToDrawTextureDirections) object;
    // Key presence is compared before the values, so a missing key and a key mapped to null are
    // not treated as equal.
    if (arguments.containsKey("shoe_part_name") != that.arguments.containsKey("shoe_part_name")) {
      return false;
    }
    if (getShoePartName() != null ? !getShoePartName().equals(that.getShoePartName()) : that.getShoePartName() != null) {
      return false;
    }
    if (arguments.containsKey("part_path") != that.arguments.containsKey("part_path")) {
      return false;
    }
    if (getPartPath() != null ? !getPartPath().equals(that.getPartPath()) : that.getPartPath() != null) {
      return false;
    }
    if (arguments.containsKey("border_path") != that.arguments.containsKey("border_path")) {
      return false;
    }
    if (getBorderPath() != null ? !getBorderPath().equals(that.getBorderPath()) : that.getBorderPath() != null) {
      return false;
    }
    if (arguments.containsKey("revision") != that.arguments.containsKey("revision")) {
      return false;
    }
    if (getRevision() != null ? !getRevision().equals(that.getRevision()) : that.getRevision() != null) {
      return false;
    }
    // The action id is part of equality and of hashCode, so both stay consistent.
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The same fields as equals, folded with multiplier 31, with a null counting as 0, so equal
    // instances always hash alike.
    result = 31 * result + (getShoePartName() != null ? getShoePartName().hashCode() : 0);
    result = 31 * result + (getPartPath() != null ? getPartPath().hashCode() : 0);
    result = 31 * result + (getBorderPath() != null ? getBorderPath().hashCode() : 0);
    result = 31 * result + (getRevision() != null ? getRevision().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionLoadModelFragmentToDrawTextureFragment(actionId=" + getActionId() + "){"
        + "shoePartName=" + getShoePartName()
        + ", partPath=" + getPartPath()
        + ", borderPath=" + getBorderPath()
        + ", revision=" + getRevision()
        + "}";
  }

  @Override
  public int getActionId() {
    return R.id.action_loadModelFragment__to_drawTextureFragment_;
  }
}
