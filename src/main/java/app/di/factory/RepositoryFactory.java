/*
 * Wraps the FileUploadApi from its provider in a new ZipUploadDaoImpl on each get call. The DAO
 * depends only on that API and reads nothing from the AppModule.
 */
package app.di.factory;

import app.di.AppModule;
import javax.inject.Provider;

import app.editor.imageoptions.FileUtils;
import app.remote.dao.ZipUploadDaoImpl;
import i.j.a.f.c.utility.FileUploadApi;

public final class RepositoryFactory implements Provider {
    public final AppModule module;
    public final Provider<FileUploadApi> httpProvider;

    public RepositoryFactory(AppModule module, Provider<FileUploadApi> htp) {
        this.module = module;
        this.httpProvider = htp;
    }

    @Override
    public Object get() {
        FileUploadApi api = httpProvider.get();
        ZipUploadDaoImpl dao = new ZipUploadDaoImpl(api);
        FileUtils.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return dao;
    }
}
