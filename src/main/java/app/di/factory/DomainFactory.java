/*
 * Builds a FlagRepositoryImpl from three providers: the ApiHolder, a FlagApi and a ModelMapper.
 * Each is resolved afresh on every get call, and a new repository is returned each time.
 */
package app.di.factory;

import app.di.AppModule;
import javax.inject.Provider;
import org.modelmapper.ModelMapper;

import app.editor.imageoptions.FileUtils;
import app.remote.base.ApiHolder;
import app.remote.dao.FlagRepositoryImpl;
import app.remote.flag.FlagApi;

public final class DomainFactory implements Provider {
    public final AppModule module;
    public final Provider<ApiHolder> networkLoggerProvider;
    public final Provider<FlagApi> errorConverterProvider;
    public final Provider<ModelMapper> converterProvider;

    public DomainFactory(AppModule module, Provider<ApiHolder> networkLogger, Provider<FlagApi> errorConverter, Provider<ModelMapper> converter) {
        this.module = module;
        this.networkLoggerProvider = networkLogger;
        this.errorConverterProvider = errorConverter;
        this.converterProvider = converter;
    }

    @Override
    public Object get() {
        ApiHolder apiHolder = networkLoggerProvider.get();
        FlagApi api = errorConverterProvider.get();
        ModelMapper mapper = converterProvider.get();
        // Here the mapper comes before the API, unlike CatalogDaoImpl and AuthRepositoryImpl,
        // which take the API second and the mapper last.
        FlagRepositoryImpl repository = new FlagRepositoryImpl(apiHolder, mapper, api);
        FileUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
