/*
 * Returns a new SecureStorageImpl on every get call. The implementation holds no fields, so the
 * ContextModule is never consulted.
 */
package app.storage.di;

import app.editor.imageoptions.FileUtils;

public final class SecureStorageImplFactory implements javax.inject.Provider {
    public final ContextModule module;

    public SecureStorageImplFactory(ContextModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        SecureStorageImpl storage = new SecureStorageImpl();
        FileUtils.checkNotNull(storage, "Cannot return null from a non-@Nullable @Provides method");
        return storage;
    }
}
