/*
 * Builds a SecureAuthStorage from two stores: the SecureStorage implementation and a plain
 * SharedPreferences. Both are resolved from their providers on each get call, and a new
 * SecureAuthStorage is returned every time as a raw Object.
 */
package app.storage.di;

import android.content.SharedPreferences;

import app.auth.local.SecureAuthStorage;
import app.editor.imageoptions.FileUtils;

public final class SecureStorageFactory implements javax.inject.Provider {
    public final ContextModule module;
    public final javax.inject.Provider<SecureStorage> dependencyProvider;
    public final javax.inject.Provider<SharedPreferences> concreteProvider;

    public SecureStorageFactory(ContextModule module, javax.inject.Provider<SecureStorage> dependency, javax.inject.Provider<SharedPreferences> concrete) {
        this.module = module;
        this.dependencyProvider = dependency;
        this.concreteProvider = concrete;
    }

    @Override
    public Object get() {
        SecureStorage storage = dependencyProvider.get();
        SharedPreferences preferences = concreteProvider.get();
        SecureAuthStorage authStorage = new SecureAuthStorage(storage, preferences);
        FileUtils.checkNotNull(authStorage, "Cannot return null from a non-@Nullable @Provides method");
        return authStorage;
    }
}
