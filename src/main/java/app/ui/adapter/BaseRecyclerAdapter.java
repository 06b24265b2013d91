package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BoundViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, V extends View> extends RecyclerView.e_2 {

    public List<T> items;

    public abstract V createItemView(ViewGroup parent, int viewType);

    /**
     * Stores the given list itself, not a copy. A null list gives a count of zero.
     */
    public void setItems(List<T> items) {
        this.items = items;
        h.b();
    }

    @Override
    public RecyclerView.c0 g(ViewGroup parent, int viewType) {
        V itemView = createItemView(parent, viewType);

        return new BoundViewHolder<>(itemView);
    }

    @Override
    public int a() {
        return items != null ? items.size() : 0;
    }

}
