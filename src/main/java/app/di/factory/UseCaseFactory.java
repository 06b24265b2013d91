/*
 * Builds an AuthRepositoryImpl from an ApiHolder, a MessagingApi and a ModelMapper, resolved from
 * their providers on each get call. It returns a new repository as a raw Object.
 */
package app.di.factory;

import app.di.AppModule;
import javax.inject.Provider;
import org.modelmapper.ModelMapper;

import app.editor.imageoptions.FileUtils;
import app.remote.base.ApiHolder;
import app.remote.dao.AuthRepositoryImpl;
import app.di.factory.api.MessagingApi;

public final class UseCaseFactory implements Provider {
    public final AppModule module;
    public final Provider<ApiHolder> networkLoggerProvider;
    public final Provider<MessagingApi> converterProvider;
    public final Provider<ModelMapper> domainProvider;

    public UseCaseFactory(AppModule module, Provider<ApiHolder> networkLogger, Provider<MessagingApi> converter, Provider<ModelMapper> domain) {
        this.module = module;
        this.networkLoggerProvider = networkLogger;
        this.converterProvider = converter;
        this.domainProvider = domain;
    }

    @Override
    public Object get() {
        ApiHolder apiHolder = networkLoggerProvider.get();
        MessagingApi api = converterProvider.get();
        ModelMapper mapper = domainProvider.get();
        // Nothing is cached, so two get calls give two repositories. They share the mapper or API
        // only if their providers return the same instances.
        AuthRepositoryImpl repository = new AuthRepositoryImpl(apiHolder, api, mapper);
        FileUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
