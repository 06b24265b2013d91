/*
 * Flag adapter built from a context and an owner; the context is copied into the inherited field
 * used for rows.
 */
package app.flag.ui;

import android.content.Context;

public final class FlagAdapterContext extends FlagAdapter {

    public Context adapterContext;

    public Object owner;

    public FlagAdapterContext(Context adapterContext, Object owner) {
        this.adapterContext = adapterContext;
        this.owner = owner;
        context = adapterContext;
    }

}
