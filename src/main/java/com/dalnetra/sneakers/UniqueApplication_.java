package com.dalnetra.sneakers;

/**
 * The application class the manifest names; publishes the running instance.
 */
public final class UniqueApplication_ extends AppNavigator {
    public static UniqueApplication_ instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
