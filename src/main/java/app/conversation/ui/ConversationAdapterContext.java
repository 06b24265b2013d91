/*
 * Conversation adapter built from a context and an owner; the context is copied into the inherited
 * field that createItemView reads.
 */
package app.conversation.ui;

import android.content.Context;

public final class ConversationAdapterContext extends ConversationAdapter {

    public Context adapterContext;

    public Object owner;

    public ConversationAdapterContext(Context adapterContext, Object owner) {
        this.adapterContext = adapterContext;
        this.owner = owner;
        context = adapterContext;
    }

}
