package app.di.factory;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Rebuilds each request with Accept-Language taken from the default locale, keeping url, method,
 * body and tags.
 */
public class LocalizationInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String language = languageTag();
        Request request = chain.request();
        // A request without a url cannot be rebuilt and fails with IllegalStateException.
        return chain.proceed(request.newBuilder().header("Accept-Language", language).build());
    }

    /** The default locale as a language tag: "en-US", or "en" when the locale has no country. */
    static String languageTag() {
        return Locale.getDefault().getCountry().isEmpty()
                ? Locale.getDefault().getLanguage()
                : String.format("%s-%s", Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
    }
}
