/*
 * Creates a Retrofit proxy for UtilityApi from whatever Retrofit the provider yields. Each get
 * call makes a new proxy, which sends its calls through that Retrofit's client, call adapter and
 * converter.
 */
package app.di.factory;

import app.di.AppModule;
import javax.inject.Provider;
import retrofit2.Retrofit;

import app.editor.imageoptions.FileUtils;
import i.j.a.f.c.utility.UtilityApi;

public final class ConverterFactory implements Provider {
    public final AppModule module;
    public final Provider<Retrofit> provider;

    public ConverterFactory(AppModule module, Provider<Retrofit> p) {
        this.module = module;
        this.provider = p;
    }

    @Override
    public Object get() {
        Retrofit retrofit = provider.get();
        UtilityApi api = retrofit.create(UtilityApi.class);
        FileUtils.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
