package app.injection;

import app.editor.imageoptions.FileUtils;

import i.j.a.i.repository.SneakerRepository;
import i.j.a.i.upload.OptionsStore;
import i.j.a.i.upload.UtilityRepository;

/**
 * Builds a new OptionsStore on every get call from the utility and sneaker repositories.
 */
public final class ProvideOptionsStoreFactory implements m.a.a {
    public final AppModule module;
    public final m.a.a<UtilityRepository> utilityRepositoryProvider;
    public final m.a.a<SneakerRepository> sneakerRepositoryProvider;

    public ProvideOptionsStoreFactory(AppModule appModule, m.a.a<UtilityRepository> utilityRepositoryProvider, m.a.a<SneakerRepository> sneakerRepositoryProvider) {
        this.module = appModule;
        this.utilityRepositoryProvider = utilityRepositoryProvider;
        this.sneakerRepositoryProvider = sneakerRepositoryProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        UtilityRepository utilityRepository = this.utilityRepositoryProvider.get();
        SneakerRepository sneakerRepository = this.sneakerRepositoryProvider.get();
        // The module is not used to build the store. A null one still throws NullPointerException,
        // after both providers have been resolved.
        if (appModule == null) {
            throw null;
        }
        OptionsStore optionsStore = new OptionsStore(utilityRepository, sneakerRepository);
        FileUtils.checkNotNull(optionsStore, "Cannot return null from a non-@Nullable @Provides method");
        return optionsStore;
    }
}
