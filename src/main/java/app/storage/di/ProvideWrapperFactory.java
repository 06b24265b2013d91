/*
 * Wraps the AuthLocalStore from its provider in a new SessionDaoImpl on every get call. The
 * ContextModule is kept but not read, so the DAO's only input is that store.
 */
package app.storage.di;

import app.auth.local.AuthLocalStore;
import app.editor.imageoptions.FileUtils;
import app.remote.dao.SessionDaoImpl;

public final class ProvideWrapperFactory implements javax.inject.Provider {
    public final ContextModule module;
    public final javax.inject.Provider<AuthLocalStore> provider;

    public ProvideWrapperFactory(ContextModule module, javax.inject.Provider<AuthLocalStore> tl) {
        this.module = module;
        this.provider = tl;
    }

    @Override
    public Object get() {
        AuthLocalStore store = provider.get();
        SessionDaoImpl wrapper = new SessionDaoImpl(store);
        FileUtils.checkNotNull(wrapper, "Cannot return null from a non-@Nullable @Provides method");
        return wrapper;
    }
}
