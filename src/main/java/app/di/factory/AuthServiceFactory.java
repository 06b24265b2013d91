/*
 * Provides a new SneakerDownloaderImpl built from the AppModule's context on every get call.
 * Nothing is cached here, so any sharing of one instance is up to the caller.
 */
package app.di.factory;

import app.di.AppModule;
import javax.inject.Provider;

import app.editor.imageoptions.FileUtils;
import app.remote.dao.SneakerDownloaderImpl;

public final class AuthServiceFactory implements Provider {
    public final AppModule module;

    public AuthServiceFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        SneakerDownloaderImpl downloader = new SneakerDownloaderImpl(module.context);
        FileUtils.checkNotNull(downloader, "Cannot return null from a non-@Nullable @Provides method");
        return downloader;
    }
}
