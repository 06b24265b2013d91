/*
 * Builds an OptionsStore on each call to get() from a UtilityRepository and a SneakerRepository
 * taken from their providers. Nothing is cached, so every call asks both providers again and
 * returns a new store.
 */
package app.injection;

import app.di.AppModule;
import app.editor.imageoptions.FileUtils;

import i.j.a.i.repository.SneakerRepository;
import i.j.a.i.upload.OptionsStore;
import i.j.a.i.upload.UtilityRepository;

public final class ProvideOptionsStoreFactory implements javax.inject.Provider {
    public final AppModule module;
    public final javax.inject.Provider<UtilityRepository> utilityRepositoryProvider;
    public final javax.inject.Provider<SneakerRepository> sneakerRepositoryProvider;

    public ProvideOptionsStoreFactory(AppModule appModule, javax.inject.Provider<UtilityRepository> utilityRepositoryProvider, javax.inject.Provider<SneakerRepository> sneakerRepositoryProvider) {
        this.module = appModule;
        this.utilityRepositoryProvider = utilityRepositoryProvider;
        this.sneakerRepositoryProvider = sneakerRepositoryProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        UtilityRepository utilityRepository = this.utilityRepositoryProvider.get();
        SneakerRepository sneakerRepository = this.sneakerRepositoryProvider.get();
        // A null module ends the call with a NullPointerException from throw null, but only after
        // both dependencies have been resolved above.
        if (appModule == null) {
            throw null;
        }
        // Argument order follows the constructor: the utility repository first, the sneaker
        // repository second.
        OptionsStore optionsStore = new OptionsStore(utilityRepository, sneakerRepository);
        FileUtils.checkNotNull(optionsStore, "Cannot return null from a non-@Nullable @Provides method");
        return optionsStore;
    }
}
