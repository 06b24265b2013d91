/*
 * Supplies CommentRepositoryImpl instances through a raw Provider; each get call fetches an
 * ApiHolder, a CommentApi and a ModelMapper from its providers and constructs a new repository.
 */
package app.di.factory;

import app.di.AppModule;
import org.modelmapper.ModelMapper;

import app.remote.dao.CommentRepositoryImpl;
import app.remote.base.ApiHolder;
import app.remote.comment.CommentApi;
import app.editor.imageoptions.FileUtils;

import javax.inject.Provider;


public final class SessionServiceFactory implements Provider {
    public final AppModule module;
    public final Provider<ApiHolder> contextProvider;
    public final Provider<CommentApi> settingsProvider;
    public final Provider<ModelMapper> dataProvider;

    public SessionServiceFactory(AppModule module, Provider<ApiHolder> contextProvider, Provider<CommentApi> settingsProvider, Provider<ModelMapper> dataProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.dataProvider = dataProvider;
    }

    @Override
    public Object get() {
        // settingsProvider yields the CommentApi.
        ApiHolder apiHolder = contextProvider.get();
        CommentApi commentApi = settingsProvider.get();
        ModelMapper data = dataProvider.get();
        // The constructor takes the holder, then the mapper, then the CommentApi, a different
        // order from the one in which the providers are read.
        CommentRepositoryImpl repository = new CommentRepositoryImpl(apiHolder, data, commentApi);
        FileUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }

}
