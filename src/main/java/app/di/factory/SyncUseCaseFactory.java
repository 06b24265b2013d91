/*
 * Builds a CatalogDaoImpl from an ApiHolder, a UtilityApi and a ModelMapper, each taken from its
 * provider on every get call. The result is a new DAO each time, returned untyped.
 */
package app.di.factory;

import app.di.AppModule;
import javax.inject.Provider;
import org.modelmapper.ModelMapper;

import app.editor.imageoptions.FileUtils;
import app.remote.base.ApiHolder;
import app.remote.dao.CatalogDaoImpl;
import i.j.a.f.c.utility.UtilityApi;

public final class SyncUseCaseFactory implements Provider {
    public final AppModule module;
    public final Provider<ApiHolder> networkLoggerProvider;
    public final Provider<UtilityApi> storeProvider;
    public final Provider<ModelMapper> converterProvider;

    public SyncUseCaseFactory(AppModule module, Provider<ApiHolder> networkLogger, Provider<UtilityApi> store, Provider<ModelMapper> converter) {
        this.module = module;
        this.networkLoggerProvider = networkLogger;
        this.storeProvider = store;
        this.converterProvider = converter;
    }

    @Override
    public Object get() {
        ApiHolder apiHolder = networkLoggerProvider.get();
        UtilityApi api = storeProvider.get();
        ModelMapper mapper = converterProvider.get();
        // The arguments go in as the logger, then the API, then the mapper, the same order
        // UseCaseFactory passes to AuthRepositoryImpl.
        CatalogDaoImpl dao = new CatalogDaoImpl(apiHolder, api, mapper);
        FileUtils.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return dao;
    }
}
