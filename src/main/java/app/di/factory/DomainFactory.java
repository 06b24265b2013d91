package app.di.factory;

import app.editor.imageoptions.FileUtils;
import app.remote.base.ApiHolder;
import app.remote.dao.FlagRepositoryImpl;
import app.remote.flag.FlagApi;

public final class DomainFactory implements m.a.a {
    public final AppModule module;
    public final m.a.a<ApiHolder> networkLoggerProvider;
    public final m.a.a<FlagApi> errorConverterProvider;
    public final m.a.a<s.d.d> converterProvider;

    public DomainFactory(AppModule module, m.a.a<ApiHolder> networkLogger, m.a.a<FlagApi> errorConverter, m.a.a<s.d.d> converter) {
        this.module = module;
        this.networkLoggerProvider = networkLogger;
        this.errorConverterProvider = errorConverter;
        this.converterProvider = converter;
    }

    @Override
    public Object get() {
        ApiHolder apiHolder = networkLoggerProvider.get();
        FlagApi api = errorConverterProvider.get();
        s.d.d mapper = converterProvider.get();
        // Argument order differs from the sibling factories: mapper comes before api here.
        // Swapping them would not match the constructor.
        FlagRepositoryImpl repository = new FlagRepositoryImpl(apiHolder, mapper, api);
        FileUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
