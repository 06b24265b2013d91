/*
 * Guards and authorizes each outgoing HTTP request. It fails fast when offline, reads the stored
 * token and refreshes it when expired, then sends the request with an Accept-Language header and,
 * for a valid token, a Bearer Authorization header. After the response arrives it peeks at the
 * body and parses any error envelope. On the terms refusal it asks the LegalRepository to send a
 * terms update. Any response it receives is returned unchanged to the chain.
 */
package app.di.factory;

import javax.inject.Provider;

import com.dalnetra.sneakers.domain.auth.AuthenticationToken;
import com.dalnetra.sneakers.repository.remote.NoNetworkException;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.ErrorResponse;

import java.io.IOException;

import com.dalnetra.sneakers.usecase.auth.model.RefreshAuth;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.auth.TokenRefresher;
import app.injection.legal.LegalRepository;
import app.network.NetworkChecker;
import app.remote.base.ApiHolder;
import app.remote.base.VoidResponseTokenAlt;

public class AuthenticationInterceptor implements Interceptor {
    public final TokenRefresher repository;
    public final Provider<LegalRepository> sessionProvider;
    public final ApiHolder logger;
    public final NetworkChecker networkMonitor;

    public AuthenticationInterceptor(TokenRefresher repository, Provider<LegalRepository> sessionProvider, ApiHolder logger, NetworkChecker networkMonitor) {
        this.repository = repository;
        this.sessionProvider = sessionProvider;
        this.logger = logger;
        this.networkMonitor = networkMonitor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // This check runs before the token store is touched, so no refresh call is made and
        // nothing is sent while offline.
        if (!networkMonitor.isNetworkAvailable()) {
            throw new NoNetworkException();
        } else {
            // Example: language "en" and country "US" give "en-US", and an empty country gives
            // "en".
            String acceptLang = LocalizationInterceptor.languageTag();

            chain.request().headers().newBuilder().add("Accept-Language", acceptLang);

            // Refresh the stored token first when it has expired
            TokenRefresher refresher = repository;
            // blockingGet holds the calling network thread until the token store emits.
            AuthenticationToken storedToken = refresher.sessionStore.getToken().blockingGet();
            Single<AuthenticationToken> tokenSingle;
            // An expired token is exchanged using its refresh token. logRefreshError handles
            // failures, and handleRefreshResponse builds the new token from the response.
            if (storedToken.isTokenExpired()) {
                String refreshToken = storedToken.getRefreshToken();
                // The refresh request runs on the io scheduler, but this thread still waits for
                // its result at the blockingGet below.
                Single<BasicResponse<RefreshAuth>> refreshCall = refresher.refreshRemote.get().refreshAuth(refreshToken).subscribeOn(Schedulers.io());
                tokenSingle = refreshCall.doOnError(refresher::logRefreshError)
                        .flatMap(response -> refresher.handleRefreshResponse(storedToken, response));
            } else {
                tokenSingle = Single.just(storedToken);
            }
            AuthenticationToken token;
            try {
                // A refresh error reaches here as a RuntimeException after logRefreshError has
                // seen it. It is rewrapped as an IOException, so OkHttp reports it to the caller
                // as an ordinary I/O failure.
                token = tokenSingle.blockingGet();
            } catch (RuntimeException e) {
                throw new IOException("Token refresh failed", e);
            }

            // With a token that is not valid, the request goes out with only the language header
            // and the terms check below is skipped.
            if (!token.isTokenValid()) {
                Request request = chain.request();
                return chain.proceed(request.newBuilder().header("Accept-Language", acceptLang).build());
            }

            Request request = chain.request();
            // header replaces rather than appends, so any Authorization or Accept-Language value
            // already on the request is overwritten.
            Response chainResponse = chain.proceed(request.newBuilder()
                    .header("Authorization", "Bearer " + token.getAccessToken())
                    .header("Accept-Language", acceptLang)
                    .build());

            // Gson with default settings and upper camel case field naming
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();

            String responseBody;
            try {
                // peekBody copies the whole body without consuming it, so the caller can still
                // read chainResponse. On failure the error is recorded and parsing receives null.
                responseBody = chainResponse.peekBody(Long.MAX_VALUE).string();
            } catch (IOException e) {
                logger.logger.recordException("i.j.a.f.c.j1.c", "Error when extracting response: " + e.getMessage());
                responseBody = null;
            }
            BasicResponse basicResponse;
            try {
                // Gson returns null for a null body and throws a JsonParseException subclass for
                // malformed JSON. Both cases leave basicResponse null and skip the terms check.
                basicResponse = (BasicResponse) gson.fromJson(responseBody, new VoidResponseTokenAlt(logger).getType());
            } catch (JsonParseException e) {
                basicResponse = null;
            }
            ErrorResponse errorResponse = null;
            if (basicResponse != null) {
                errorResponse = basicResponse.getError();
            }
            // The server refuses the user until the terms and privacy policy are accepted
            if (errorResponse != null
                    && errorResponse.getCode() == 403
                    && errorResponse.getMessage().equals("T&C/PP")
                    && errorResponse.getDetails().equals("The current user has not accepted the T&C or the PP.")) {
                // This only notifies the foreground checker; the response below is still returned
                // as is.
                sessionProvider.get().foregroundChecker.sendTermsUpdate();
            }
            return chainResponse;
        }
    }
}
