package com.dalnetra.sneakers.app.designer;

/**
 * Holds the ReviewRepository that the screens call through.
 */
public class ReviewService {
    public final ReviewRepository api;

    public ReviewService(ReviewRepository api) {
        this.api = api;
    }
}
