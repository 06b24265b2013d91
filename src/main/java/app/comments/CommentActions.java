/*
 * Marker type with no methods; comment views hold one as their listener.
 */
package app.comments;

public interface CommentActions {}
