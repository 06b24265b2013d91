/*
 * Supplies RevisionDaoImpl instances to the injection graph through a raw Provider. It stores
 * seven providers alongside the module. On each get call it draws one value from every provider
 * and also reads the module's context, then passes all eight values to a newly built dao.
 */
package app.di.factory;

import app.di.AppModule;
import org.modelmapper.ModelMapper;

import app.remote.dao.RevisionDaoImpl;
import app.remote.base.ApiHolder;
import i.j.a.f.c.sneakermeta.SneakerRevisionApi;
import app.editor.imageoptions.FileUtils;
import app.image.ImageSource;
import app.logging.CrashLogger;
import i.j.a.i.upload.ChatImageUploader;
import i.j.a.i.upload.ZipUploader;

import javax.inject.Provider;


public final class ProfileRepositoryFactory implements Provider {
    public final AppModule module;
    public final Provider<ApiHolder> contextProvider;
    public final Provider<ModelMapper> dataProvider;
    /**
     * Field names here do not follow their types: storageProvider yields the SneakerRevisionApi,
     * localStoreProvider the ChatImageUploader, remoteStoreProvider the ZipUploader and
     * analyticsProvider the ImageSource.
     */
    public final Provider<SneakerRevisionApi> storageProvider;
    public final Provider<ChatImageUploader> localStoreProvider;
    public final Provider<ZipUploader> remoteStoreProvider;
    public final Provider<ImageSource> analyticsProvider;
    public final Provider<CrashLogger> loggerProvider;

    public ProfileRepositoryFactory(AppModule module, Provider<ApiHolder> contextProvider, Provider<ModelMapper> dataProvider, Provider<SneakerRevisionApi> storageProvider, Provider<ChatImageUploader> localStoreProvider, Provider<ZipUploader> remoteStoreProvider, Provider<ImageSource> analyticsProvider, Provider<CrashLogger> loggerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.storageProvider = storageProvider;
        this.localStoreProvider = localStoreProvider;
        this.remoteStoreProvider = remoteStoreProvider;

        this.analyticsProvider = analyticsProvider;
        this.loggerProvider = loggerProvider;

    }

    @Override
    public Object get() {
        // Arguments follow the field order, with the module's context appended last; each provider
        // is queried once per call.
        RevisionDaoImpl repository = new RevisionDaoImpl(contextProvider.get(), dataProvider.get(), storageProvider.get(), localStoreProvider.get(), remoteStoreProvider.get(), analyticsProvider.get(), loggerProvider.get(), module.context);
        FileUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }

}
