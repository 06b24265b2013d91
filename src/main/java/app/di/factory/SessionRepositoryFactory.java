/*
 * Supplies AuthDaoImpl instances through a raw Provider. Each get call pulls a SessionApi, an
 * ApiHolder, a ModelMapper and an AuthApi from its providers, then builds a new dao from them.
 */
package app.di.factory;

import app.di.AppModule;
import org.modelmapper.ModelMapper;

import app.remote.dao.AuthDaoImpl;
import app.di.factory.api.AuthApi;
import app.di.factory.api.SessionApi;
import app.remote.base.ApiHolder;
import app.editor.imageoptions.FileUtils;

import javax.inject.Provider;


public final class SessionRepositoryFactory implements Provider {

    public final AppModule module;
    public final Provider<SessionApi> apiProvider;
    public final Provider<ApiHolder> contextProvider;
    public final Provider<ModelMapper> dataProvider;
    public final Provider<AuthApi> settingsProvider;

    public SessionRepositoryFactory(AppModule module, Provider<SessionApi> apiProvider, Provider<ApiHolder> contextProvider, Provider<ModelMapper> dataProvider, Provider<AuthApi> settingsProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        // The providers are queried in field order, but the dao constructor wants the holder and
        // mapper first and the two APIs after, so the values are fetched into locals and then
        // rearranged.
        SessionApi sessionApi = apiProvider.get();
        ApiHolder apiHolder = contextProvider.get();
        ModelMapper data = dataProvider.get();
        AuthApi authApi = settingsProvider.get();
        // settingsProvider supplies the AuthApi, which goes last.
        AuthDaoImpl repository = new AuthDaoImpl(apiHolder, data, sessionApi, authApi);
        FileUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
