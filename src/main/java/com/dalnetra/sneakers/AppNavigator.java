package com.dalnetra.sneakers;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application: builds the component that the screens and services read their dependencies from.
 */
public class AppNavigator extends Application {
    public AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        component = new AppComponent(this);
    }
}
