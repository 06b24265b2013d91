/*
 * Assembles the OkHttp client from a map of interceptors keyed by class, plus a logger at BASIC
 * level. Every get call builds a separate client.
 */
package app.di.factory;

import javax.inject.Provider;

import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import app.editor.imageoptions.FileUtils;

public final class HttpClientFactory implements Provider {
    public final NetworkModule module;
    public final Provider<Map<Class<?>, Interceptor>> interceptorsProvider;

    public HttpClientFactory(NetworkModule module, Provider<Map<Class<?>, Interceptor>> interceptors) {
        this.module = module;
        this.interceptorsProvider = interceptors;
    }

    @Override
    public Object get() {
        Map<Class<?>, Interceptor> interceptors = interceptorsProvider.get();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Interceptors run in the map's iteration order. Keying by class allows at most one
        // interceptor per class.
        for (Interceptor interceptor : interceptors.values()) {
            builder.addInterceptor(interceptor);
        }
        // As a network interceptor, the logger runs after all application interceptors, so it
        // records requests with the headers they added.
        builder.addNetworkInterceptor(loggingInterceptor);
        OkHttpClient client = builder.build();
        FileUtils.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
