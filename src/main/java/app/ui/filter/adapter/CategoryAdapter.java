/*
 * Backs a multi-select category spinner. The dropdown shows a checkbox and a name for each
 * category, and the closed view shows the comma-joined names of the selected ones. Toggling a row
 * updates the inherited selectedPositions and the selection style, then rewrites the summary in
 * the text view that itemHost provides. Items whose id equals Integer.MIN_VALUE are drawn with
 * both views hidden.
 */
package app.ui.filter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.sneaker.SneakerCategory;

import app.profile.edit.ViewProvider;
import app.ui.adapter.SelectableAdapter;

import java.util.ArrayList;

public class CategoryAdapter extends SelectableAdapter<SneakerCategory> {

    public final Context context;
    public final ViewProvider itemHost;

    public CategoryAdapter(Context context, ViewProvider itemHost) {
        this.context = context;
        this.itemHost = itemHost;
    }

    /**
     * Called from both click handlers once the checkbox holds its new state. The summary is one
     * line, ellipsized at the end, and empty when nothing is selected; for example, two selected
     * categories Running and Trail give "Running, Trail".
     */
    public final void onCategoryToggled(View view, int position, CheckBox checkBox) {
        setSelectionStyle(context, view, checkBox.isChecked());
        if (checkBox.isChecked()) {
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(position);
        }
        final TextView textView = itemHost.getView().findViewById(R.id.textView);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (this.getSelectedItems().isEmpty()) {
            textView.setText("");
        } else {
            ArrayList<String> names = new ArrayList<>();
            for (SneakerCategory category : this.getSelectedItems()) {
                names.add(category.getName());
            }
            textView.setText(TextUtils.join(", ", names));
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the category id, so the id stays tied to the item rather than to its position.
        return items.get(position).getId();
    }

    @Override
    public View getDropDownView(final int position, View view, ViewGroup parent) {
        final CategoryHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_view_multiselect_dropdown, parent, false);
            holder = new CategoryHolder(view);
            view.setTag(holder);
        } else {
            holder = (CategoryHolder) view.getTag();
        }
        // Such a row returns early, with no text shown and no listeners bound.
        if (items.get(position).getId() == Integer.MIN_VALUE) {
            holder.checkBox.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            return view;
        }
        // Visibility is reset because a recycled view may have been hidden by the branch above.
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.nameView.setVisibility(View.VISIBLE);
        holder.nameView.setText(items.get(position).getName());
        final View itemView = view;
        // Rebound on each call, since the recycled view may have shown another position.
        holder.checkBox.setOnClickListener(v -> onCategoryToggled(itemView, position, (CheckBox) v));
        // A tap on the name flips the checkbox itself before the shared toggle handler runs.
        holder.nameView.setOnClickListener(v -> {
            boolean isChecked = !holder.checkBox.isChecked();
            holder.checkBox.setChecked(isChecked);
            onCategoryToggled(itemView, position, holder.checkBox);
        });
        // setChecked does not trigger the click listeners, so restoring state here changes no
        // selection.
        holder.checkBox.setChecked(this.selectedPositions.contains(position));
        setSelectionStyle(context, view, holder.checkBox.isChecked());
        return view;
    }

    /**
     * Closed spinner view using the centered-text layout. It recomputes the joined names on each
     * call, so a redraw reflects the latest selection.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CategoryTextHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_view_center_text, parent, false);
            holder = new CategoryTextHolder(view);
            view.setTag(holder);
        } else {
            holder = (CategoryTextHolder) view.getTag();
        }
        if (this.getSelectedItems().isEmpty()) {
            holder.textView.setText("");
        } else {
            ArrayList<String> names = new ArrayList<>();
            for (SneakerCategory category : this.getSelectedItems()) {
                names.add(category.getName());
            }
            String joinedString = TextUtils.join(", ", names);
            holder.textView.setText(joinedString);
        }
        return view;
    }

    /**
     * Holds a dropdown row's name and checkbox, looked up once per inflated view.
     */
    public static class CategoryHolder {
        public final TextView nameView;
        public final CheckBox checkBox;

        public CategoryHolder(View view) {
            this.nameView = view.findViewById(R.id.itemName);
            this.checkBox = view.findViewById(R.id.itemCheckbox);
        }
    }

    /**
     * Holds the single text view of the closed spinner layout.
     */
    public static class CategoryTextHolder {
        public final TextView textView;

        public CategoryTextHolder(View view) {
            this.textView = view.findViewById(R.id.textView);
        }
    }
}
