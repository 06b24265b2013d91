/*
 * Supplies DesignerRepositoryImpl instances through a raw Provider, so the injection graph
 * receives an Object that callers cast. Each get call draws an ApiHolder, a DesignerApi and a
 * ModelMapper from the stored providers and builds a new repository from them.
 */
package app.di.factory;

import app.di.AppModule;
import org.modelmapper.ModelMapper;

import app.remote.dao.DesignerRepositoryImpl;
import app.remote.base.ApiHolder;
import app.remote.designer.DesignerApi;
import app.editor.imageoptions.FileUtils;

import javax.inject.Provider;


public final class DeviceRepositoryFactory implements Provider {
    public final AppModule module;
    public final Provider<ApiHolder> contextProvider;
    public final Provider<DesignerApi> settingsProvider;
    public final Provider<ModelMapper> dataProvider;

    public DeviceRepositoryFactory(AppModule module, Provider<ApiHolder> contextProvider, Provider<DesignerApi> settingsProvider, Provider<ModelMapper> dataProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.dataProvider = dataProvider;
    }

    @Override
    public Object get() {
        // The constructor takes the holder, then the DesignerApi from settingsProvider, then the
        // ModelMapper from dataProvider.
        DesignerRepositoryImpl repository = new DesignerRepositoryImpl(contextProvider.get(), settingsProvider.get(), dataProvider.get());
        FileUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }

}
