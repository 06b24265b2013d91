/*
 * Base list adapter that owns its items and a set of selected positions. Items only grow through
 * addItems, and getSelectedItems maps selected positions back to items by index. Subclasses can
 * use setSelectionStyle to shade a row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.dalnetra.sneakers.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SelectableAdapter<T> extends BaseAdapter {

    public final Set<Integer> selectedPositions = new HashSet<>();
    public final List<T> items = new ArrayList<>();

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final T getItem(int position) {
        return items.get(position);
    }

    public final void addItems(Collection<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final List<T> getSelectedItems() {
        List<T> selectedItems = new ArrayList<>();
        // The set is a HashSet, so the returned items follow hash order, not list order; each
        // position must still index into items.
        for (Integer selectedPosition : selectedPositions) {
            selectedItems.add(items.get(selectedPosition));
        }
        return selectedItems;
    }

    public void setSelectionStyle(Context context, View itemView, boolean isSelected) {
        int selectionColor = context.getColor(isSelected ? R.color.gray : R.color.lighterGray);
        itemView.setBackgroundColor(selectionColor);
    }

}
