package app.di.factory;

import java.util.Objects;

import app.editor.imageoptions.FileUtils;

public final class RetrofitFactory implements m.a.a {
    public final NetworkModule module;
    public final m.a.a<String> baseUrlProvider;
    public final m.a.a<q.a0> clientProvider;
    public final m.a.a<t.j0.a.g_2> converterFactoryProvider;
    public final m.a.a<t.k0.a.a> interceptorProvider;

    public RetrofitFactory(NetworkModule module, m.a.a<String> baseUrl, m.a.a<q.a0> client,
                        m.a.a<t.j0.a.g_2> converterFactory, m.a.a<t.k0.a.a> interceptor) {
        this.module = module;
        this.baseUrlProvider = baseUrl;
        this.clientProvider = client;
        this.converterFactoryProvider = converterFactory;
        this.interceptorProvider = interceptor;
    }

    @Override
    public Object get() {
        String baseUrl = baseUrlProvider.get();
        q.a0 client = clientProvider.get();
        t.j0.a.g_2 callAdapterFactory = converterFactoryProvider.get();
        t.k0.a.a converterFactory = interceptorProvider.get();
        t.e0.b builder = new t.e0.b();
        // Each factory is null-checked before it is added to its list, and a null one fails with
        // "factory == null".
        builder.e.add(Objects.requireNonNull(callAdapterFactory, "factory == null"));
        builder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
        // The client is checked before the cast, so a null client reports "client == null" rather
        // than the factory message.
        builder.b = Objects.requireNonNull((q.f_2.a) Objects.requireNonNull(client, "client == null"), "factory == null");
        // The base url comes only from baseUrlProvider, and it must be set before build is called.
        builder.a(baseUrl);
        t.e0 retrofit = builder.b();
        FileUtils.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
        return retrofit;
    }
}
