package com.dalnetra.sneakers.app.comment;

/**
 * Holds the CommentRepository that the screens call through.
 */
public class CommentService {
    public final CommentRepository api;

    public CommentService(CommentRepository api) {
        this.api = api;
    }
}
