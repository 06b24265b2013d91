/*
 * Adapts two Retrofit services to the auth refresh contract: token refresh goes through tokenStore
 * and its response is mapped into a RefreshAuth, while logout goes through authApi and collapses
 * to a success-only response. Both reuse the error and mapping rules of BaseRemoteDaoImpl.
 */
package app.remote.dao;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.auth.model.RefreshAuth;

import app.di.factory.api.AuthApi;
import app.di.factory.api.SessionApi;
import app.auth.AuthRemoteRefresh;
import app.remote.base.ApiHolder;

import io.reactivex.Single;

import org.modelmapper.ModelMapper;

/**
 *
 * Implementation for handling auth API requests.
 *
 */
public class AuthDaoImpl extends BaseRemoteDaoImpl implements AuthRemoteRefresh {

    public final AuthApi tokenStore;
    public final SessionApi authApi;

    /**
     * Constructor.
     * @param remoteClient {@link ApiHolder}
     * @param tokenStore {@link AuthApi}
     */
    public AuthDaoImpl(ApiHolder remoteClient, ModelMapper modelMapper,
                       SessionApi authApi, AuthApi tokenStore) {
        super(remoteClient, modelMapper);
        this.authApi = authApi;
        this.tokenStore = tokenStore;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Single<BasicResponse<RefreshAuth>> refreshAuth(String refreshToken) {
        // An error HTTP status becomes an error signal carrying the server's message, and an empty
        // body yields BasicResponse(false) instead of an error.
        return this.tokenStore.refreshToken(refreshToken)
                .flatMap(brWrapper -> this.mapResponse(brWrapper, RefreshAuth.class));
    }

    @Override
    public Single<BasicResponse<Void>> logout() {
        return authApi.logOut()
                .flatMap(this::toVoidResponse);
    }
}
