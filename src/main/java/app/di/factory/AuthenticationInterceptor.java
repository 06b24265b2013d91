package app.di.factory;

import com.dalnetra.sneakers.domain.auth.AuthenticationToken;
import com.dalnetra.sneakers.repository.remote.NoNetworkException;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.ErrorResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.auth.TokenRefresher;
import app.injection.legal.LegalRepository;
import app.network.NetworkChecker;
import app.remote.base.ApiHolder;
import app.remote.base.VoidResponseTokenAlt;

/**
 * Adds Accept-Language, and a Bearer Authorization header when the token is valid, to each
 * request. It also watches responses for the terms-not-accepted error.
 */
public class AuthenticationInterceptor implements q.x {
    public final TokenRefresher repository;
    public final m.a.a<LegalRepository> sessionProvider;
    public final ApiHolder logger;
    public final NetworkChecker networkMonitor;

    public AuthenticationInterceptor(TokenRefresher repository, m.a.a<LegalRepository> sessionProvider, ApiHolder logger, NetworkChecker networkMonitor) {
        this.repository = repository;
        this.sessionProvider = sessionProvider;
        this.logger = logger;
        this.networkMonitor = networkMonitor;
    }

    @Override
    public q.g0 a(q.x.a chain) {
        // Offline requests fail here, before any header work, so no token refresh is tried without
        // a network.
        if (!networkMonitor.isNetworkAvailable()) {
            throw new NoNetworkException();
        } else {
            // Example: language "en" and country "US" give "en-US", and an empty country gives
            // "en-".
            String acceptLang = String.format("%s-%s", Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());

            chain.e().d.e().a("Accept-Language", acceptLang);

            // Refresh the stored token first when it has expired
            TokenRefresher refresher = repository;
            AuthenticationToken storedToken = (AuthenticationToken) refresher.tokenStore.getToken().d();
            l.b.j_2 tokenSingle;
            // An expired token is exchanged using its refresh token. onRefreshError handles
            // failures, and onTokenRefreshed builds the new token from the response.
            if (storedToken.isTokenExpired()) {
                String refreshToken = storedToken.getRefreshToken();
                l.b.j_2 refreshCall = refresher.authApiProvider.get().refreshToken(refreshToken).n(l.b.t.a.b_3);
                l.b.q.c<Throwable> onError = error -> refresher.onRefreshError(error);
                l.b.r.b.b.a(onError, "onError is null");
                tokenSingle = new l.b.r.e.e.d<>(refreshCall, onError)
                        .h(response -> refresher.onTokenRefreshed(storedToken, (BasicResponse) response));
            } else {
                // A token that has not expired is used as it is.
                tokenSingle = l.b.j_2.i(storedToken);
            }
            AuthenticationToken token = (AuthenticationToken) tokenSingle.d();

            // Without a valid token the request is still sent, but with no Authorization header,
            // and the terms check below is skipped.
            if (!token.isTokenValid()) {
                q.d0 request = chain.e();
                q.w url = request.b_3;
                String method = request.c;
                q.f0 body = request.e;
                LinkedHashMap tags;
                // Tags are copied into a new map so the rebuilt request keeps them.
                if (request.f.isEmpty()) {
                    tags = new LinkedHashMap<>();
                } else {
                    tags = new LinkedHashMap<>(request.f);
                }
                q.v.a headers = request.d.e();
                headers.e("Accept-Language", acceptLang);
                if (url == null) {
                    throw new IllegalStateException("url == null");
                }
                q.v builtHeaders = headers.c();
                Map immutableTags = q.l0.b.E(tags);
                return chain.f(new q.d0(url, method, builtHeaders, body, immutableTags));
            }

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
            // Example: access token abc gives the header value "Bearer abc".
            headers.e("Authorization", "Bearer " + token.getAccessToken());
            headers.e("Accept-Language", acceptLang);
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            q.v builtHeaders = headers.c();
            Map immutableTags = q.l0.b.E(tags);
            q.g0 chainResponse = chain.f(new q.d0(url, method, builtHeaders, body, immutableTags));

            // Gson with default settings and upper camel case field naming
            i.g.c.z.o_2 excluder = i.g.c.z.o_2.m;
            i.g.c.u_2 longSerializationPolicy = i.g.c.u_2.DEFAULT;
            HashMap instanceCreators = new HashMap<>();
            ArrayList<i.g.c.x> factories = new ArrayList<>();
            ArrayList<i.g.c.x> hierarchyFactories = new ArrayList<>();
            i.g.c.c namingPolicy = i.g.c.c.UPPER_CAMEL_CASE;
            // The capacity leaves room for three extra entries. Both factory lists are empty here,
            // so allFactories stays empty.
            ArrayList<i.g.c.x> allFactories = new ArrayList<>(hierarchyFactories.size() + factories.size() + 3);
            allFactories.addAll(factories);
            Collections.reverse(allFactories);
            ArrayList<i.g.c.x> reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
            Collections.reverse(reversedHierarchyFactories);
            allFactories.addAll(reversedHierarchyFactories);
            i.g.c.j_2 gson = new i.g.c.j_2(excluder, namingPolicy, instanceCreators, false, false, false, true, false,
                    false, false, longSerializationPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);

            String responseBody;
            try {
                // keeps the IOException catch valid for the body read below
                if (false) {
                    throw (IOException) null;
                }
                responseBody = chainResponse.e(Long.MAX_VALUE).h();
            } catch (IOException e) {
                // If reading fails, the error is logged and parsing continues with a null body.
                logger.logger.log("i.j.a.f.c.j1.c", "Error when extracting response: " + e.getMessage());
                responseBody = null;
            }
            // A null body gives a null BasicResponse, which leaves errorResponse null.
            BasicResponse basicResponse = (BasicResponse) gson.d(responseBody, new VoidResponseTokenAlt(logger).b);
            ErrorResponse errorResponse = null;
            if (basicResponse != null) {
                errorResponse = basicResponse.getError();
            }
            // The server refuses the user until the terms and privacy policy are accepted
            if (errorResponse != null
                    && errorResponse.getCode() == 403
                    && errorResponse.getMessage().equals("T&C/PP")
                    && errorResponse.getDetails().equals("The current user has not accepted the T&C or the PP.")) {
                // This only sends a notification. The response is still returned unchanged to the
                // caller.
                sessionProvider.get().termsEvents.notifyNotAccepted();
            }
            return chainResponse;
        }
    }
}
