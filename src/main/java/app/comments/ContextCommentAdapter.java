/*
 * Comment adapter built with a host context, which it also stores as the context passed into each
 * row view.
 */
package app.comments;

import android.content.Context;

public final class ContextCommentAdapter extends CommentAdapter {
    public Context hostContext;
    public Object tag;

    public ContextCommentAdapter(Context hostContext, Object tag) {
        this.hostContext = hostContext;
        this.tag = tag;
        context = hostContext;
    }
}
