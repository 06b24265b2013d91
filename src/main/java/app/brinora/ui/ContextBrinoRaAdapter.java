/*
 * Sets the inherited context field, which createItemView needs, at construction, and also stores
 * the given host.
 */
package app.brinora.ui;

import android.content.Context;

public final class ContextBrinoRaAdapter extends BrinoRaAdapter {

    public Context hostContext;
    public Object host;

    public ContextBrinoRaAdapter(Context hostContext, Object host) {
        super();
        this.hostContext = hostContext;
        this.host = host;
        context = hostContext;
    }
}
