/*
 * DesignerAdapter built with an application context, which becomes the context its cards are
 * created with.
 */
package app.ui.search2;

import android.content.Context;

public final class SavedDesignerAdapter extends DesignerAdapter {

    public Context appContext;
    public Object payload;

    public SavedDesignerAdapter(Context applicationContext, Object payload) {
        this.appContext = applicationContext;
        this.payload = payload;
        context = applicationContext;
    }

}
