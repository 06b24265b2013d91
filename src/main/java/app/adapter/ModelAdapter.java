/*
 * Feeds a spinner with sneaker models, using the same pattern as the brand adapter. setItems keeps
 * a SneakerModel with an empty id at position 0, and its drop-down row is hidden. Drop-down rows
 * show only the padded, start-aligned name. Item ids are positions.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.adapter.BaseSpinnerAdapter;
import app.ui.adapter.BaseViewHolder;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.sneaker.SneakerModel;

import java.util.ArrayList;
import java.util.List;

public class ModelAdapter extends BaseSpinnerAdapter<SneakerModel, BaseViewHolder> {

    /**
     * When true, the closed view uses item_view_spinner; otherwise it uses item_view_right_text.
     */
    public final boolean spinner;

    public ModelAdapter(Context context, boolean spinner) {
        super(context);
        setItems(new ArrayList<>());
        this.spinner = spinner;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ModelViewHolder(view);
    }

    @Override
    public void bindView(BaseViewHolder holder, int position) {
        ModelViewHolder modelViewHolder = (ModelViewHolder) holder;
        modelViewHolder.nameView.setText(items.get(position).getName());
    }

    @Override
    public void bindDropDownView(BaseViewHolder holder, int position) {
        SneakerModel model = items.get(position);
        ModelViewHolder modelViewHolder = (ModelViewHolder) holder;
        // The placeholder is found by its empty id, the same test setItems uses, so a real model
        // never hides unless its id is empty.
        if (model.getId().equals("")) {
            modelViewHolder.nameView.setVisibility(View.GONE);
        } else {
            int horizontalPadding = context.getResources()
                    .getInteger(R.integer.horizontal_padding);
            int verticalPadding = context.getResources()
                    .getInteger(R.integer.vertical_padding);
            modelViewHolder.nameView.setVisibility(View.VISIBLE);
            modelViewHolder.nameView.setText(model.getName());
            modelViewHolder.nameView.setPadding(
                    horizontalPadding,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding
            );
            modelViewHolder.nameView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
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

    public void setItems(List<SneakerModel> items) {
        if (items.isEmpty() || !items.get(0).getId().equals("")) {
            // The blank is added only once, because a list that already starts with an empty-id
            // model is left as is. The caller's list itself is changed.
            items.add(0, new SneakerModel("", ""));
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Position-based ids shift whenever setItems changes the list, including the placeholder
        // at 0.
        return position;
    }

    public static class ModelViewHolder extends BaseViewHolder {

        public TextView nameView;

        public ModelViewHolder(View view) {
            super(view);
        }

        @Override
        public void initViews(View view) {
            nameView = view.findViewById(R.id.textView);
        }
    }
}
