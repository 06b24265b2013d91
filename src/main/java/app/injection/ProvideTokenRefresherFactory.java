/*
 * Builds a TokenRefresher on each call to get(). It hands over the AuthRemoteRefresh provider
 * itself, together with an AuthSessionStore and a CrashLogger resolved on the spot. Because the
 * remote refresher stays a provider, this method never calls get() on it. The session store and
 * crash logger providers are asked again on every call.
 */
package app.injection;

import app.di.AppModule;
import app.auth.AuthRemoteRefresh;
import app.auth.AuthSessionStore;
import app.auth.TokenRefresher;
import app.editor.imageoptions.FileUtils;
import app.logging.CrashLogger;

public final class ProvideTokenRefresherFactory implements javax.inject.Provider {
    public final AppModule module;
    public final javax.inject.Provider<AuthRemoteRefresh> authRemoteRefreshProvider;
    public final javax.inject.Provider<AuthSessionStore> authSessionStoreProvider;
    public final javax.inject.Provider<CrashLogger> crashLoggerProvider;

    public ProvideTokenRefresherFactory(AppModule appModule, javax.inject.Provider<AuthRemoteRefresh> authRemoteRefreshProvider, javax.inject.Provider<AuthSessionStore> authSessionStoreProvider, javax.inject.Provider<CrashLogger> crashLoggerProvider) {
        this.module = appModule;
        this.authRemoteRefreshProvider = authRemoteRefreshProvider;
        this.authSessionStoreProvider = authSessionStoreProvider;
        this.crashLoggerProvider = crashLoggerProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        // The remote refresher is handed over as a provider, not resolved here
        javax.inject.Provider<AuthRemoteRefresh> remoteRefreshProvider = this.authRemoteRefreshProvider;
        // Unlike the remote refresher, these two are resolved eagerly and before the module check,
        // so their providers run even when the module is null.
        AuthSessionStore authSessionStore = this.authSessionStoreProvider.get();
        CrashLogger crashLogger = this.crashLoggerProvider.get();
        if (appModule == null) {
            throw null;
        }
        TokenRefresher tokenRefresher = new TokenRefresher(remoteRefreshProvider, authSessionStore, crashLogger);
        FileUtils.checkNotNull(tokenRefresher, "Cannot return null from a non-@Nullable @Provides method");
        return tokenRefresher;
    }
}
