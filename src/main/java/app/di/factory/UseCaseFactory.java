package app.di.factory;

import app.editor.imageoptions.FileUtils;
import app.remote.base.ApiHolder;
import app.remote.dao.AuthRepositoryImpl;
import app.di.factory.api.MessagingApi;

public final class UseCaseFactory implements m.a.a {
    public final AppModule module;
    public final m.a.a<ApiHolder> networkLoggerProvider;
    public final m.a.a<MessagingApi> converterProvider;
    public final m.a.a<s.d.d> domainProvider;

    public UseCaseFactory(AppModule module, m.a.a<ApiHolder> networkLogger, m.a.a<MessagingApi> converter, m.a.a<s.d.d> domain) {
        this.module = module;
        this.networkLoggerProvider = networkLogger;
        this.converterProvider = converter;
        this.domainProvider = domain;
    }

    @Override
    public Object get() {
        // Each call fetches all three dependencies and builds a new AuthRepositoryImpl. The order
        // is apiHolder, api, mapper.
        ApiHolder apiHolder = networkLoggerProvider.get();
        MessagingApi api = converterProvider.get();
        s.d.d mapper = domainProvider.get();
        AuthRepositoryImpl repository = new AuthRepositoryImpl(apiHolder, api, mapper);
        FileUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
