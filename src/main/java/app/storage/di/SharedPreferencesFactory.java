/*
 * Provides the default SharedPreferences for the ContextModule's context. Android caches
 * preferences per file, so repeated get calls return the same underlying store even though nothing
 * is cached here.
 */
package app.storage.di;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.editor.imageoptions.FileUtils;

public final class SharedPreferencesFactory implements javax.inject.Provider {
    public final ContextModule module;

    public SharedPreferencesFactory(ContextModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(module.context);
        FileUtils.checkNotNull(defaultSharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
        return defaultSharedPreferences;
    }
}
