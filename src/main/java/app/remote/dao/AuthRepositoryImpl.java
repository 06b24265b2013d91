/*
 * Sends the device's Firebase registration token to the server: sendDeviceToken wraps the token in
 * a FirebaseRefreshTokenDto, posts it through the messaging API and reduces the reply to a Void
 * BasicResponse with the inherited toVoidResponse.
 */
package app.remote.dao;

import com.dalnetra.sneakers.repository.remote.auth.dto.FirebaseRefreshTokenDto;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import app.di.factory.api.MessagingApi;
import app.remote.base.ApiHolder;
import com.dalnetra.sneakers.app.api.AuthApiService;

import io.reactivex.Single;

import org.modelmapper.ModelMapper;

public class AuthRepositoryImpl extends BaseRemoteDaoImpl implements AuthApiService {
    public final MessagingApi authApi;

    public AuthRepositoryImpl(ApiHolder apiHolder, MessagingApi authApi, ModelMapper subscribeOnThread) {
        super(apiHolder, subscribeOnThread);
        this.authApi = authApi;
    }

    @Override
    public Single<BasicResponse<Void>> sendDeviceToken(String registrationToken) {
        return authApi.refreshRegistrationToken(new FirebaseRefreshTokenDto(registrationToken)).flatMap(this::toVoidResponse);
    }
}
