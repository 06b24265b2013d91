// Stand-in for com.google.firebase:firebase-config, which the package registry here does not serve.
// Only the members the app calls.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
