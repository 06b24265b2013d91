// Stand-in for Firebase Crashlytics, which the package registry does not serve here. It has only
// the members the app calls, keeps the log lines and recorded exceptions in memory and prints them.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        logs.add(message);
        System.out.println("Crashlytics log: " + message);
    }

    public void recordException(Throwable throwable) {
        exceptions.add(throwable);
        System.out.println("Crashlytics non-fatal: " + throwable);
    }
}
