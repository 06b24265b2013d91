/*
 * Supplies ConversationRepositoryImpl instances to the dependency graph through the raw Provider
 * interface. Each get call pulls an ApiHolder, a ConversationApi and a ModelMapper from the three
 * providers and passes them to the repository constructor in that order.
 */
package app.di.factory;

import app.di.AppModule;
import org.modelmapper.ModelMapper;

import app.remote.dao.ConversationRepositoryImpl;
import app.remote.base.ApiHolder;
import app.remote.conversations.ConversationApi;
import app.editor.imageoptions.FileUtils;

import javax.inject.Provider;


public final class ConfigRepositoryFactory implements Provider  {

    public final AppModule module;
    public final Provider<ApiHolder> contextProvider;
    public final Provider<ConversationApi> settingsProvider;
    public final Provider<ModelMapper> dataProvider;

    public ConfigRepositoryFactory(AppModule module, Provider<ApiHolder> contextProvider, Provider<ConversationApi> settingsProvider, Provider<ModelMapper> dataProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.dataProvider = dataProvider;
    }

    @Override
    public Object get() {
        // settingsProvider supplies the ConversationApi and dataProvider the ModelMapper, so the
        // arguments go holder, API, mapper to match the constructor.
        ConversationRepositoryImpl configRepository = new ConversationRepositoryImpl(contextProvider.get(), settingsProvider.get(), dataProvider.get());
        FileUtils.checkNotNull(configRepository, "Cannot return null from a non-@Nullable @Provides method");
        return configRepository;
    }

}
