package app.scene.region;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.base.BoundViewHolder;

import com.dalnetra.sneakers.domain.project.Regions;

/**
 * Recycler adapter for regions
 */
public class RegionAdapter extends BaseRecyclerAdapter<Regions> {

    /**
     * Android context
     */
    public Context context;

    /**
     * Customer selection listener for the adapter
     */
    public RegionSelectionListener selectedListener;

    /**
     * Bind the item view with the given data
     *
     * @param holder   the filled view holder
     * @param position the index of data in the list
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This unchecked cast requires every holder to be a BoundViewHolder that wraps a
        // RegionItemView.
        final RegionItemView view = ((BoundViewHolder<RegionItemView>) holder).view;
        final Regions value = items.get(position);

        // The listener is captured at bind time, so a later change to selectedListener reaches
        // only rows bound after that change.
        final RegionSelectionListener listener = selectedListener;

        view.setOnClickListener(v -> view.handleClick(listener, value, v));

        view.nameView.setText(value.getName());
    }

    /**
     * Create a new view for the list
     *
     * @param parent The view group for new item view
     */
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The view is built in code, not inflated from XML, so onFinishInflate is called by hand
        // to inflate the children and set nameView before binding uses it.
        final RegionItemLayout itemView = new RegionItemLayout(context);
        itemView.onFinishInflate();
        return itemView;
    }
}
