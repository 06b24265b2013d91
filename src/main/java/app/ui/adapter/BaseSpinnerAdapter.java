/*
 * Base for Spinner adapters that reuse rows with the view-holder pattern: a new row is inflated
 * and given a holder stored in its tag, and a recycled row yields that holder back. Subclasses
 * bind data through bindView or bindDropDownView. The closed view and the drop-down rows can use
 * separate layouts, with a default drop-down layout that subclasses may override.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalnetra.sneakers.R;

import java.util.List;

public abstract class BaseSpinnerAdapter<T, VH extends BaseViewHolder> extends BaseAdapter {

    public final Context context;
    public List<T> items;

    public BaseSpinnerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // items must be set before the spinner asks for its count.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VH viewHolder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(getLayoutId(), null);
            viewHolder = createViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            // The tag holds the VH stored when this row was inflated, so the unchecked cast
            // matches.
            viewHolder = (VH) view.getTag();
        }

        bindView(viewHolder, position);

        return view;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {

        VH viewHolder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(getDropDownLayoutId(), null);
            viewHolder = createViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (VH) view.getTag();
        }

        bindDropDownView(viewHolder, position);

        // BaseAdapter.getDropDownView passes the prepared view to getView as convertView, so
        // getView's bindView also runs on the drop-down row before it is returned.
        return super.getDropDownView(position, view, parent);
    }

    // region base

    public abstract VH createViewHolder(View view);

    public abstract int getLayoutId();

    public abstract void bindView(VH viewHolder, int position);

    public abstract void bindDropDownView(VH viewHolder, int position);

    public int getDropDownLayoutId() {
        return R.layout.item_view_spinner;
    }

    // endregion
}
