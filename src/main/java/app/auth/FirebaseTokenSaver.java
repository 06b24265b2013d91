package app.auth;

import app.api.AuthApiService;

import i.g.b.q.v;

import l.b.n_2;

import m.a.a;

public class FirebaseTokenSaver {

    public final a<AuthApiService> provider;

    public FirebaseTokenSaver(a<AuthApiService> provider) {
        this.provider = provider;
    }

    /**
     * The API service is taken from the provider on every call, not once at construction.
     */
    public n_2 sendToken(v instanceIdResult) {
        return this.provider.get().sendDeviceToken(instanceIdResult.a()).n(l.b.t.a.a());
    }
}
