/*
 * Provides a new SneakerRegionLocalSource built on the AppModule's context at each get call. The
 * module supplies only that context here.
 */
package app.di.factory;

import app.di.AppModule;
import javax.inject.Provider;

import app.editor.imageoptions.FileUtils;
import app.remote.dao.SneakerRegionLocalSource;

public final class ProfileFactory implements Provider {
    public final AppModule module;

    public ProfileFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        SneakerRegionLocalSource localSource = new SneakerRegionLocalSource(module.context);
        FileUtils.checkNotNull(localSource, "Cannot return null from a non-@Nullable @Provides method");
        return localSource;
    }
}
