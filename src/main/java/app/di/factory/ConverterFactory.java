package app.di.factory;

import app.editor.imageoptions.FileUtils;
import i.j.a.f.c.utility.UtilityApi;

public final class ConverterFactory implements m.a.a {
    public final AppModule module;
    public final m.a.a<t.e0> provider;

    public ConverterFactory(AppModule module, m.a.a<t.e0> p) {
        this.module = module;
        this.provider = p;
    }

    @Override
    public Object get() {
        t.e0 retrofit = provider.get();
        // The UtilityApi is created from the retrofit object supplied by the provider, and this
        // lookup happens again on every call.
        UtilityApi api = retrofit.b(UtilityApi.class);
        FileUtils.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
