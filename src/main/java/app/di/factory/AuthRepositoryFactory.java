/*
 * Supplies ImageUploadDaoImpl instances to the dependency graph through a raw
 * javax.inject.Provider, so callers receive an Object and must cast it.
 */
package app.di.factory;

import app.di.AppModule;

import app.remote.dao.ImageUploadDaoImpl;
import i.j.a.f.c.utility.FileUploadApi;
import app.editor.imageoptions.FileUtils;

import javax.inject.Provider;

public final class AuthRepositoryFactory implements Provider {

    public final AppModule module;
    public final Provider<FileUploadApi> apiProvider;

    public AuthRepositoryFactory(AppModule module, Provider<FileUploadApi> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public Object get() {
        // A FileUploadApi is requested from the provider on every call, and each call builds a new
        // dao around it.
        ImageUploadDaoImpl repository = new ImageUploadDaoImpl(apiProvider.get());
        FileUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
