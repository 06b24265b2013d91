package app.di.factory;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Rebuilds each request with Accept-Language taken from the default locale, keeping url, method,
 * body and tags.
 */
public class LocalizationInterceptor implements q.x {
    @Override
    public q.g0 a(q.x.a chain) {
        String language = String.format("%s-%s", Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
        q.d0 request = chain.e();
        q.w url = request.b_3;
        String method = request.c;
        q.f0 body = request.e;
        LinkedHashMap tags;
        if (request.f.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(request.f);
        }
        q.v.a headers = request.d.e();
        headers.e("Accept-Language", language);
        // A request without a url cannot be rebuilt and fails with IllegalStateException.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        q.v builtHeaders = headers.c();
        Map immutableTags = q.l0.b.E(tags);
        return chain.f(new q.d0(url, method, builtHeaders, body, immutableTags));
    }
}
