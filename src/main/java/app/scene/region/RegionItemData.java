package app.scene.region;

import android.content.Context;

/**
 * Region adapter bound to a context and a root object
 */
public final class RegionItemData extends RegionAdapter {

    /**
     * Android context
     */
    public Context context;

    /**
     * Root object the adapter belongs to
     */
    public Object value;

    /**
     * Construct the adapter
     *
     * @param context Android context
     * @param value   Root object
     */
    public RegionItemData(Context context, Object value) {
        this.context = context;
        this.value = value;
        // This class declares its own context field that hides the adapter's one, and
        // createItemView reads the adapter's field, so both must be set.
        super.context = context;
    }
}
