package com.dalnetra.sneakers.app.flag;

/**
 * Holds the FlagRepository that the screens call through.
 */
public class FlagService {
    public final FlagRepository api;

    public FlagService(FlagRepository api) {
        this.api = api;
    }
}
