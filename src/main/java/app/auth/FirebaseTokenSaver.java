/*
 * Sends a device's instance-ID token to the backend through the auth API, accepting the same
 * InstanceIdResult type that FirebaseTokenObservable emits.
 */
package app.auth;

import com.dalnetra.sneakers.app.api.AuthApiService;
import com.google.firebase.iid.InstanceIdResult;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Provider;

public class FirebaseTokenSaver {

    public final Provider<AuthApiService> provider;

    public FirebaseTokenSaver(Provider<AuthApiService> provider) {
        this.provider = provider;
    }

    public Single<BasicResponse<Void>> sendToken(InstanceIdResult instanceIdResult) {
        // The API service is fetched from the provider on each call rather than at construction,
        // and the request is subscribed on the IO scheduler.
        return this.provider.get().sendDeviceToken(instanceIdResult.getToken()).subscribeOn(Schedulers.io());
    }
}
