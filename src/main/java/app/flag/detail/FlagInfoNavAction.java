/*
 * Navigation directions that carry one Flag from the flagged-user screen to the flag-info screen.
 * The constructor stores the flag in the arguments map under "flag". getArguments copies it into a
 * Bundle as a Parcelable or a Serializable, depending on which interface the Flag class
 * implements. getActionId supplies the navigation action id. equals compares the presence and
 * equality of the flag. hashCode mixes the flag's hash with the action id, so equal flags give
 * equal hashes.
 */
package app.flag.detail;

import android.os.Bundle;
import android.os.Parcelable;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.flag.Flag;

import java.io.Serializable;
import java.util.HashMap;

public class FlagInfoNavAction implements androidx.navigation.NavDirections {
	public final HashMap arguments = new HashMap();

	@SuppressWarnings("unchecked")
	public FlagInfoNavAction(Flag flag, FlagDetailPlaceholder placeholder) {
		if (flag == null) {
			throw new IllegalArgumentException("Argument \"flag\" is marked as non-null but was passed a null value.");
		}
		this.arguments.put("flag", flag);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Bundle getArguments() {
		Bundle _args = new Bundle();
		if (this.arguments.containsKey("flag")) {
			Flag flag = (Flag) this.arguments.get("flag");
			// The test is on the Flag class, not on the instance, so Parcelable wins when Flag
			// implements both interfaces.
			if (Parcelable.class.isAssignableFrom(Flag.class) || flag == null) {
				_args.putParcelable("flag", (Parcelable) Parcelable.class.cast(flag));
			} else if (Serializable.class.isAssignableFrom(Flag.class)) {
				_args.putSerializable("flag", (Serializable) Serializable.class.cast(flag));
			} else {
				throw new UnsupportedOperationException(Flag.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		}
		return _args;
	}

	@SuppressWarnings("unchecked")
	public Flag getFlag() {
		return (Flag) this.arguments.get("flag");
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}

		FlagInfoNavAction that = (FlagInfoNavAction) object;
		if (this.arguments.containsKey("flag") != that.arguments.containsKey("flag")) {
			return false;
		}
		if (getFlag() != null ? !getFlag().equals(that.getFlag()) : that.getFlag() != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Two 31-multiplier steps: with a flag hash of 5, the first step gives 31 * 1 + 5 = 36,
		// and the result is 31 * 36 + actionId = 1116 + actionId.
		result = 31 * result + (getFlag() != null ? getFlag().hashCode() : 0);
		result = 31 * result + getActionId();
		return result;
	}

	@Override
	public String toString() {
		return "ActionFlaggedUserInfoFragmentToFlagInfoFragment(actionId=" + getActionId() +"){"
				+ "flag=" + getFlag() + "}";
	}

	@Override
	public int getActionId() {
		return R.id.action_flaggedUserInfoFragment_to_flagInfoFragment_;
	}
}
