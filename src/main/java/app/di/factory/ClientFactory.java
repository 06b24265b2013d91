/*
 * Supplies a new FileManagerImpl on each get call, built from the context field of the AppModule
 * given at construction, and returned as an untyped Object.
 */
package app.di.factory;

import app.di.AppModule;

import app.remote.dao.FileManagerImpl;
import app.editor.imageoptions.FileUtils;

import javax.inject.Provider;

public final class ClientFactory implements Provider {

    public final AppModule module;

    public ClientFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        FileManagerImpl fileManager = new FileManagerImpl(module.context);
        FileUtils.checkNotNull(fileManager, "Cannot return null from a non-@Nullable @Provides method");
        return fileManager;
    }

}
