/*
 * Builds a ModelRepository on each call to get(), from a SneakerRepository and a CrashLogger taken
 * from their providers plus the context held by the AppModule. Nothing is cached here, so every
 * get() asks both providers again and constructs a new repository.
 */
package app.injection;

import app.di.AppModule;
import app.logging.CrashLogger;

import i.j.a.i.repository.ModelRepository;
import i.j.a.i.repository.SneakerRepository;

import app.editor.imageoptions.FileUtils;

public final class ProvideModelRepositoryFactory implements javax.inject.Provider {
    public final AppModule module;
    public final javax.inject.Provider<SneakerRepository> sneakerRepositoryProvider;
    public final javax.inject.Provider<CrashLogger> crashLoggerProvider;

    public ProvideModelRepositoryFactory(AppModule appModule, javax.inject.Provider<SneakerRepository> sneakerRepositoryProvider, javax.inject.Provider<CrashLogger> crashLoggerProvider) {
        this.module = appModule;
        this.sneakerRepositoryProvider = sneakerRepositoryProvider;
        this.crashLoggerProvider = crashLoggerProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        SneakerRepository sneakerRepository = this.sneakerRepositoryProvider.get();
        CrashLogger crashLogger = this.crashLoggerProvider.get();
        // Both providers are resolved before this check, so a null module still runs their get()
        // calls before throw null raises a NullPointerException.
        if (appModule == null) {
            throw null;
        }
        ModelRepository modelRepository = new ModelRepository(sneakerRepository, crashLogger, appModule.context);
        FileUtils.checkNotNull(modelRepository, "Cannot return null from a non-@Nullable @Provides method");
        return modelRepository;
    }
}
