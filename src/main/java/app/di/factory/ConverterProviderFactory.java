package app.di.factory;

import app.editor.imageoptions.FileUtils;
import app.remote.flag.FlagApi;

public final class ConverterProviderFactory implements m.a.a {
    public final AppModule module;
    public final m.a.a<t.e0> provider;

    public ConverterProviderFactory(AppModule module, m.a.a<t.e0> p) {
        this.module = module;
        this.provider = p;
    }

    @Override
    public Object get() {
        t.e0 retrofit = provider.get();
        // The FlagApi is created from the retrofit object supplied by the provider, and this
        // lookup happens again on every call.
        FlagApi api = retrofit.b(FlagApi.class);
        FileUtils.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
