package app.di.factory;

import app.auth.TokenRefresher;
import app.editor.imageoptions.FileUtils;
import app.injection.legal.LegalRepository;
import app.network.NetworkChecker;
import app.remote.base.ApiHolder;

public final class ApiServiceFactory implements m.a.a {
    public final AppModule module;
    public final m.a.a<TokenRefresher> repositoryProvider;
    public final m.a.a<LegalRepository> sessionProvider;
    public final m.a.a<ApiHolder> loggerProvider;
    public final m.a.a<NetworkChecker> networkMonitorProvider;

    public ApiServiceFactory(AppModule module, m.a.a<TokenRefresher> repository, m.a.a<LegalRepository> session,
                          m.a.a<ApiHolder> logger, m.a.a<NetworkChecker> networkMonitor) {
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
        // The LegalRepository provider itself is passed, not an instance. The repository is
        // fetched only when a terms error is seen, and each call builds a new interceptor.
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
