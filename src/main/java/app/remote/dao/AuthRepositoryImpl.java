package app.remote.dao;

import com.dalnetra.sneakers.repository.remote.auth.dto.FirebaseRefreshTokenDto;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import app.di.factory.api.MessagingApi;
import app.remote.base.ApiHolder;
import app.auth.AuthApiService;

import l.b.j_2;

import s.d.d;

public class AuthRepositoryImpl extends BaseRemoteDao implements AuthApiService {
    public final MessagingApi authApi;

    public AuthRepositoryImpl(ApiHolder apiHolder, MessagingApi authApi, d subscribeOnThread) {
        super(apiHolder, subscribeOnThread);
        this.authApi = authApi;
    }

    @Override
    public j_2<BasicResponse<Void>> refreshToken(String registrationToken) {
        // The registration token is wrapped in the DTO and sent. The caller gets no body back.
        return authApi.refreshRegistrationToken(new FirebaseRefreshTokenDto(registrationToken)).h(this::toVoidResponse);
    }
}
