package app.injection;

import app.auth.AuthRemoteRefresh;
import app.auth.AuthSessionStore;
import app.auth.TokenRefresher;
import app.editor.imageoptions.FileUtils;
import app.logging.CrashLogger;

/**
 * Builds a new TokenRefresher on every get call. Unlike the session store and logger, the remote
 * refresher reaches it unresolved.
 */
public final class ProvideTokenRefresherFactory implements m.a.a {
    public final AppModule module;
    public final m.a.a<AuthRemoteRefresh> authRemoteRefreshProvider;
    public final m.a.a<AuthSessionStore> authSessionStoreProvider;
    public final m.a.a<CrashLogger> crashLoggerProvider;

    public ProvideTokenRefresherFactory(AppModule appModule, m.a.a<AuthRemoteRefresh> authRemoteRefreshProvider, m.a.a<AuthSessionStore> authSessionStoreProvider, m.a.a<CrashLogger> crashLoggerProvider) {
        this.module = appModule;
        this.authRemoteRefreshProvider = authRemoteRefreshProvider;
        this.authSessionStoreProvider = authSessionStoreProvider;
        this.crashLoggerProvider = crashLoggerProvider;
    }

    /**
     * Only the session store and crash logger providers are called here. This factory never calls
     * the remote refresh provider itself.
     */
    @Override
    public Object get() {
        AppModule appModule = this.module;
        // The remote refresher is handed over as a provider, not resolved here
        m.a.a<AuthRemoteRefresh> remoteRefreshProvider = this.authRemoteRefreshProvider;
        AuthSessionStore authSessionStore = this.authSessionStoreProvider.get();
        CrashLogger crashLogger = this.crashLoggerProvider.get();
        // A null module throws NullPointerException, but only after the two provider calls above.
        if (appModule == null) {
            throw null;
        }
        TokenRefresher tokenRefresher = new TokenRefresher(remoteRefreshProvider, authSessionStore, crashLogger);
        FileUtils.checkNotNull(tokenRefresher, "Cannot return null from a non-@Nullable @Provides method");
        return tokenRefresher;
    }
}
