package app.di.factory;

import java.util.Map;

import app.editor.imageoptions.FileUtils;

public final class HttpClientFactory implements m.a.a {
    public final NetworkModule module;
    public final m.a.a<Map<Class<?>, q.x>> interceptorsProvider;

    public HttpClientFactory(NetworkModule module, m.a.a<Map<Class<?>, q.x>> interceptors) {
        this.module = module;
        this.interceptorsProvider = interceptors;
    }

    @Override
    public Object get() {
        Map<Class<?>, q.x> interceptors = interceptorsProvider.get();
        q.a0.a builder = new q.a0.a();
        // The logging interceptor, at level BASIC, goes into a different builder list from the
        // interceptors in the map.
        q.m0.a loggingInterceptor = new q.m0.a();
        loggingInterceptor.b_3 = q.m0.a.a_2.BASIC;
        // Interceptors are added in the map's iteration order, so their order in the chain depends
        // on the map that is supplied.
        for (q.x interceptor : interceptors.values()) {
            builder.c_3.add(interceptor);
        }
        builder.d_4.add(loggingInterceptor);
        q.a0 client = new q.a0(builder);
        FileUtils.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
