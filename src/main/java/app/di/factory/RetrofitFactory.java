/*
 * Builds the Retrofit instance from four providers: the base URL, the OkHttp client, the RxJava 2
 * call adapter factory and the Jackson converter factory. API interfaces created from it return
 * RxJava types and have their bodies converted by Jackson. Each get call builds a new Retrofit.
 */
package app.di.factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import app.editor.imageoptions.FileUtils;

public final class RetrofitFactory implements Provider {
    public final NetworkModule module;
    public final Provider<String> baseUrlProvider;
    public final Provider<OkHttpClient> clientProvider;
    public final Provider<RxJava2CallAdapterFactory> converterFactoryProvider;
    public final Provider<JacksonConverterFactory> interceptorProvider;

    public RetrofitFactory(NetworkModule module, Provider<String> baseUrl, Provider<OkHttpClient> client,
                        Provider<RxJava2CallAdapterFactory> converterFactory, Provider<JacksonConverterFactory> interceptor) {
        this.module = module;
        this.baseUrlProvider = baseUrl;
        this.clientProvider = client;
        this.converterFactoryProvider = converterFactory;
        this.interceptorProvider = interceptor;
    }

    @Override
    public Object get() {
        String baseUrl = baseUrlProvider.get();
        OkHttpClient client = clientProvider.get();
        RxJava2CallAdapterFactory callAdapterFactory = converterFactoryProvider.get();
        JacksonConverterFactory converterFactory = interceptorProvider.get();
        // Retrofit requires a base URL, and build fails without one. baseUrl also rejects a URL
        // whose path does not end in a slash, such as one ending in /api instead of /api/.
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .client(client)
                .baseUrl(baseUrl)
                .build();
        FileUtils.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
        return retrofit;
    }
}
