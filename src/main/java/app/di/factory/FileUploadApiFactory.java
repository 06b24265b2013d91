/*
 * Creates the FileUploadApi HTTP client from the provided Retrofit instance; it is the same
 * interface type that AuthRepositoryFactory takes through its provider.
 */
package app.di.factory;

import app.di.AppModule;

import i.j.a.f.c.utility.FileUploadApi;
import app.editor.imageoptions.FileUtils;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FileUploadApiFactory implements Provider {
    public final AppModule module;
    public final Provider<Retrofit> retrofitProvider;

    public FileUploadApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // The returned proxy issues requests relative to the Retrofit base URL.
        FileUploadApi api = retrofitProvider.get().create(FileUploadApi.class);
        FileUtils.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
