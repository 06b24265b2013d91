package app.injection;

import app.logging.CrashLogger;

import i.j.a.i.repository.ModelRepository;
import i.j.a.i.repository.SneakerRepository;

import app.editor.imageoptions.FileUtils;

/**
 * Builds a new ModelRepository on every get call from two provided dependencies plus the module's
 * context.
 */
public final class ProvideModelRepositoryFactory implements m.a.a {
    public final AppModule module;
    public final m.a.a<SneakerRepository> sneakerRepositoryProvider;
    public final m.a.a<CrashLogger> crashLoggerProvider;

    public ProvideModelRepositoryFactory(AppModule appModule, m.a.a<SneakerRepository> sneakerRepositoryProvider, m.a.a<CrashLogger> crashLoggerProvider) {
        this.module = appModule;
        this.sneakerRepositoryProvider = sneakerRepositoryProvider;
        this.crashLoggerProvider = crashLoggerProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        SneakerRepository sneakerRepository = this.sneakerRepositoryProvider.get();
        CrashLogger crashLogger = this.crashLoggerProvider.get();
        // This check must come before appModule.context is read, since that read needs a non-null
        // module.
        if (appModule == null) {
            throw null;
        }
        ModelRepository modelRepository = new ModelRepository(sneakerRepository, crashLogger, appModule.context);
        FileUtils.checkNotNull(modelRepository, "Cannot return null from a non-@Nullable @Provides method");
        return modelRepository;
    }
}
