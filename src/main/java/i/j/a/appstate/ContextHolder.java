/*
 * Carries one Android Context that the provider classes here read directly.
 */
package i.j.a.appstate;

import android.content.Context;

public class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

}
