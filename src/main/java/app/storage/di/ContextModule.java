/*
 * Holds the Android Context, which SharedPreferencesFactory reads to open preferences.
 */
package app.storage.di;

import android.content.Context;

public class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
