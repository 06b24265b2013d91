/*
 * Wraps a Context for runtime permission work: hasPermission asks ContextCompat whether a
 * permission is currently granted, and buildGrantResult turns the arrays from a permission
 * callback into a SystemPermissionGrantResult.
 */
package i.j.a.i.image;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dalnetra.sneakers.domain.SystemPermissionGrantResult;

import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public final Context context;

    public PermissionHelper(Context context) {
        this.context = context;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public SystemPermissionGrantResult buildGrantResult(int requestCode, int[] grantResults) {
        // Only the first entry decides the result; an empty array yields false, and any entries
        // after the first are ignored.
        boolean hasGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        return new SystemPermissionGrantResult(requestCode, hasGranted);
    }
}
