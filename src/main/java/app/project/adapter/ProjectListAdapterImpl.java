/*
 * Concrete project list adapter built from a context, kept both as appContext and as the inherited
 * context, plus a payload object.
 */
package app.project.adapter;

import android.content.Context;

public final class ProjectListAdapterImpl extends ProjectListAdapter {
    public Context appContext;

    public Object payload;

    public ProjectListAdapterImpl(Context context, Object payload) {
        this.appContext = context;
        this.payload = payload;
        this.context = context;
    }

}
