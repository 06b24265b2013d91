/*
 * Feeds a spinner with sneaker sizes. setItems keeps a SneakerSize sentinel with id
 * Integer.MIN_VALUE at position 0. The closed view shows the size name, and each drop-down row
 * shows a padded, start-aligned name. The sentinel row is hidden. getItemId returns each size's
 * own id.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.adapter.BaseSpinnerAdapter;
import app.ui.adapter.BaseViewHolder;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.sneaker.SneakerSize;

import java.util.ArrayList;
import java.util.List;

public class SizeAdapter extends BaseSpinnerAdapter<SneakerSize, BaseViewHolder> {

    /**
     * Selects the closed-view layout in getLayoutId.
     */
    public final boolean spinner;

    public SizeAdapter(Context context, boolean spinner) {
        super(context);
        setItems(new ArrayList<>());
        this.spinner = spinner;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new SizeViewHolder(view);
    }

    @Override
    public void bindView(BaseViewHolder holder, int position) {
        SizeViewHolder sizeViewHolder = (SizeViewHolder) holder;
        sizeViewHolder.nameView.setText(items.get(position).getName());
    }

    @Override
    public void bindDropDownView(BaseViewHolder holder, int position) {
        SizeViewHolder sizeViewHolder = (SizeViewHolder) holder;
        // A MIN_VALUE id marks the placeholder added by setItems, so that row collapses with GONE.
        if (items.get(position).getId() == Integer.MIN_VALUE) {
            sizeViewHolder.nameView.setVisibility(View.GONE);
        } else {
            int horizontalPadding = context.getResources()
                    .getInteger(R.integer.horizontal_padding);
            int verticalPadding = context.getResources()
                    .getInteger(R.integer.vertical_padding);
            sizeViewHolder.nameView.setVisibility(View.VISIBLE);
            sizeViewHolder.nameView.setText(items.get(position).getName());
            sizeViewHolder.nameView.setPadding(
                    horizontalPadding,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding
            );
            sizeViewHolder.nameView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
    }

    @Override
    public int getLayoutId() {
        if (spinner) {
            return R.layout.item_view_spinner;
        } else {
            return R.layout.item_view_right_text;
        }
    }

    public void setItems(List<SneakerSize> items) {
        // If the list already begins with the sentinel, nothing is inserted, so repeated calls
        // keep exactly one. The passed list is changed in place.
        if (items.isEmpty() || items.get(0).getId() != Integer.MIN_VALUE) {
            items.add(0, new SneakerSize(Integer.MIN_VALUE, ""));
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public static class SizeViewHolder extends BaseViewHolder {

        public TextView nameView;

        public SizeViewHolder(View view) {
            super(view);
        }

        @Override
        public void initViews(View view) {
            nameView = view.findViewById(R.id.textView);
        }
    }

    @Override
    public long getItemId(int position) {
        // The sentinel row reports -2147483648, and the other rows report their size ids.
        return items.get(position).getId();
    }
}
