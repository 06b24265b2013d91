/*
 * Builds the Retrofit-backed ConversationApi client from whatever Retrofit instance the provider
 * returns, handing it out as an untyped Object.
 */
package app.di.factory;

import app.di.AppModule;

import app.remote.conversations.ConversationApi;
import app.editor.imageoptions.FileUtils;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ConversationApiFactory implements Provider {
    public final AppModule module;
    public final Provider<Retrofit> retrofitProvider;

    public ConversationApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // Retrofit.create returns a proxy whose methods issue the HTTP calls declared by the
        // ConversationApi annotations against that Retrofit's base URL.
        ConversationApi api = retrofitProvider.get().create(ConversationApi.class);
        FileUtils.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
