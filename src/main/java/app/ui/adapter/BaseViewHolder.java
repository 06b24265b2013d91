/*
 * Holder base that runs initViews from its constructor, binding child views once.
 */
package app.ui.adapter;

import android.view.View;

public abstract class BaseViewHolder {

    public BaseViewHolder(View view) {
        initViews(view);
    }

    public abstract void initViews(View view);
}
