package app.di.factory;

import app.editor.imageoptions.FileUtils;
import app.remote.base.ApiHolder;
import app.remote.dao.CatalogDaoImpl;
import i.j.a.f.c.utility.UtilityApi;

public final class SyncUseCaseFactory implements m.a.a {
    public final AppModule module;
    public final m.a.a<ApiHolder> networkLoggerProvider;
    public final m.a.a<UtilityApi> storeProvider;
    public final m.a.a<s.d.d> converterProvider;

    public SyncUseCaseFactory(AppModule module, m.a.a<ApiHolder> networkLogger, m.a.a<UtilityApi> store, m.a.a<s.d.d> converter) {
        this.module = module;
        this.networkLoggerProvider = networkLogger;
        this.storeProvider = store;
        this.converterProvider = converter;
    }

    @Override
    public Object get() {
        // Each call fetches all three dependencies and builds a new CatalogDaoImpl. The order is
        // apiHolder, api, mapper.
        ApiHolder apiHolder = networkLoggerProvider.get();
        UtilityApi api = storeProvider.get();
        s.d.d mapper = converterProvider.get();
        CatalogDaoImpl dao = new CatalogDaoImpl(apiHolder, api, mapper);
        FileUtils.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return dao;
    }
}
