/*
 * Compares a required version string with the installed app's versionName and shows a
 * ForceUpdateDialog when they differ. context, settings and preferences are public fields that
 * must be set before checkForUpdate runs.
 */
package ui.common;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dalnetra.sneakers.R;
import app.logging.CrashLogger;
import i.j.a.h.dialog.ForceUpdateDialog;

public class UpdateChecker {

	public Context context;

	public CrashLogger settings;

	public SharedPreferences preferences;

	public void checkForUpdate(String minVersion) {
		// && binds tighter than ||, so a change in the first part always shows the dialog, while a
		// change in the middle part is skipped once the preference keyed by the version up to its
		// last dot (2.5 for 2.5.1) is true.
		if (isVersionPartChanged(minVersion, 0, minVersion.indexOf('.'))
				|| isVersionPartChanged(minVersion, minVersion.indexOf('.') + 1, minVersion.lastIndexOf('.'))
				&& !preferences.getBoolean(minVersion.substring(0, minVersion.lastIndexOf('.')), false)) {
			ForceUpdateDialog.UpdateListener listener = new ForceUpdateDialog.UpdateListener() {
			};
			listener.updateChecker = this;
			listener.key = minVersion;
			String message = context.getString(R.string.new_version_available, minVersion);
			boolean isCritical = !isVersionPartChanged(minVersion, 0, minVersion.indexOf('.'));
			Dialog dialog = new ForceUpdateDialog(context, listener, isCritical);
			TextView txt = dialog.findViewById(R.id.message);
			txt.setText(message);
			dialog.show();
		}
	}

	public final boolean isVersionPartChanged(String expected, int start, int lastIndexOf) {
		String installedVersion = "";
		try {
			installedVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
			installedVersion = installedVersion.split("-")[0];
		} catch (PackageManager.NameNotFoundException e) {
			settings.recordException("i.j.a.h.l.c", e.getMessage());
		}
		// The indices come from expected and are applied to the installed name too: for 2.5.1
		// against 2.4.0-beta, trimmed to 2.4.0, range 0..1 gives 2 and 2, but range 2..3 gives 5
		// and 4, so that part counts as changed.
		return !expected.substring(start, lastIndexOf).equalsIgnoreCase(installedVersion.substring(start, lastIndexOf));
	}
}
