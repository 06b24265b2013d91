/*
 * Creates the DesignerApi HTTP client from the Retrofit instance supplied by the provider,
 * returning it as an Object for the injection graph.
 */
package app.di.factory;

import app.di.AppModule;

import app.remote.designer.DesignerApi;
import app.editor.imageoptions.FileUtils;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DesignerApiFactory implements Provider {
    public final AppModule module;
    public final Provider<Retrofit> retrofitProvider;

    public DesignerApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // Every get call asks Retrofit for a fresh DesignerApi proxy.
        DesignerApi api = retrofitProvider.get().create(DesignerApi.class);
        FileUtils.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
