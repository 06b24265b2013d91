/*
 * Creates the SessionApi client, whose only call is the logout request, from the Retrofit instance
 * the provider returns, as an Object for the injection graph.
 */
package app.di.factory;

import app.di.AppModule;

import app.di.factory.api.SessionApi;
import app.editor.imageoptions.FileUtils;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LogoutApiFactory implements Provider {
    public final AppModule module;
    public final Provider<Retrofit> retrofitProvider;

    public LogoutApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // SessionRepositoryFactory takes a Provider of this same SessionApi type.
        SessionApi api = retrofitProvider.get().create(SessionApi.class);
        FileUtils.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
