// Stand-in for the BSImagePicker library's Utils (not served here): only the member the app calls.
package com.asksira.bsimagepicker;

import android.content.res.Resources;

public class Utils {
    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
