/*
 * RecyclerView holder that keeps its item view under its concrete view type, so binders reach it
 * without casting.
 */
package app.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BoundViewHolder<V extends View> extends RecyclerView.ViewHolder {

    public final V view;

    public BoundViewHolder(V view) {
        super(view);
        this.view = view;
    }
}
