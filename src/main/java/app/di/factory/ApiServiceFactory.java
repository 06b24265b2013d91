/*
 * Builds the AuthenticationInterceptor that puts the access token and language header on outgoing
 * requests. Each get call resolves the token refresher, ApiHolder and network checker providers
 * immediately and returns a new interceptor as a raw Object, so callers cast it.
 */
package app.di.factory;

import app.di.AppModule;
import javax.inject.Provider;

import app.auth.TokenRefresher;
import app.editor.imageoptions.FileUtils;
import app.injection.legal.LegalRepository;
import app.network.NetworkChecker;
import app.remote.base.ApiHolder;

public final class ApiServiceFactory implements Provider {
    public final AppModule module;
    public final Provider<TokenRefresher> repositoryProvider;
    public final Provider<LegalRepository> sessionProvider;
    public final Provider<ApiHolder> loggerProvider;
    public final Provider<NetworkChecker> networkMonitorProvider;

    public ApiServiceFactory(AppModule module, Provider<TokenRefresher> repository, Provider<LegalRepository> session,
                          Provider<ApiHolder> logger, Provider<NetworkChecker> networkMonitor) {
        this.module = module;
        this.repositoryProvider = repository;
        this.sessionProvider = session;
        this.loggerProvider = logger;
        this.networkMonitorProvider = networkMonitor;
    }

    @Override
    public Object get() {
        TokenRefresher refresher = repositoryProvider.get();
        ApiHolder apiHolder = loggerProvider.get();
        NetworkChecker networkChecker = networkMonitorProvider.get();
        // The LegalRepository provider is passed on unresolved. The interceptor calls it only when
        // a response reports unaccepted terms, so ordinary requests never create that repository.
        AuthenticationInterceptor interceptor = new AuthenticationInterceptor(
                refresher,
                sessionProvider,
                apiHolder,
                networkChecker
        );
        FileUtils.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
        return interceptor;
    }
}
