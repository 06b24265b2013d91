package com.dalnetra.sneakers.app.api;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import io.reactivex.Single;

/**
 * Sends the device's push registration token, implemented by app.remote.dao.AuthRepositoryImpl.
 */
public interface AuthApiService {

    Single<BasicResponse<Void>> sendDeviceToken(String registrationToken);
}
