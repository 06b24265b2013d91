/*
 * Backs the model spinner that SneakerFilterFragment refills when brands change. Dropdown rows
 * pair a checkbox with a model name, and the closed view shows the selected names joined by
 * commas. Toggling updates the inherited selectedPositions and the row style, then writes
 * buildModelNames into the host's text view. Rows whose id equals "" are drawn with both views
 * hidden.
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
import com.dalnetra.sneakers.domain.sneaker.SneakerModel;

import app.profile.edit.ViewProvider;
import app.ui.adapter.SelectableAdapter;

import java.util.ArrayList;

public class ModelAdapter extends SelectableAdapter<SneakerModel> {

    public final Context context;
    public final ViewProvider itemHost;

    public ModelAdapter(Context context, ViewProvider itemHost) {
        this.context = context;
        this.itemHost = itemHost;
    }

    /**
     * Returns "" when nothing is selected; otherwise returns names in the order getSelectedItems
     * gives, for example "Alpha, Beta". Shared by the toggle handler and getView.
     */
    public final String buildModelNames() {
        if(this.getSelectedItems().isEmpty()) return "";
        ArrayList<String> names = new ArrayList<>();
        for (SneakerModel category : this.getSelectedItems()) {
            names.add(category.getName());
        }
        return TextUtils.join(", ", names);
    }

    /**
     * Called after the checkbox holds its new state. Unlike getView, it sets only the text and
     * leaves line count and ellipsis as the host view already has them.
     */
    public final void onModelToggled(View view, int position, CheckBox checkBox) {
        setSelectionStyle(context, view, checkBox.isChecked());
        if (checkBox.isChecked()) {
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(position);
        }
        final TextView textView = itemHost.getView().findViewById(R.id.textView);
        textView.setText(buildModelNames());
    }

    @Override
    public long getItemId(int position) {
        // Position-based ids, which shift whenever the model list is reloaded.
        return position;
    }

    @Override
    public View getDropDownView(final int position, View view, ViewGroup parent) {
        final ModelHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_view_multiselect_dropdown, parent, false);
            holder = new ModelHolder();
            holder.checkBox = view.findViewById(R.id.itemCheckbox);
            holder.nameView = view.findViewById(R.id.itemName);
            view.setTag(holder);
        } else {
            holder = (ModelHolder) view.getTag();
        }
        // Such rows return early without text or listeners.
        if (items.get(position).getId().equals("")) {
            holder.checkBox.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            return view;
        }
        // Reset because a recycled row may have been hidden by the branch above.
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.nameView.setVisibility(View.VISIBLE);
        holder.nameView.setText(items.get(position).getName());
        final View itemView = view;
        // Rebound on each call so the handler receives this row's position.
        holder.checkBox.setOnClickListener(v -> onModelToggled(itemView, position, (CheckBox) v));
        // Tapping the name flips the checkbox, then shares the toggle path.
        holder.nameView.setOnClickListener(v -> {
            boolean isChecked = !holder.checkBox.isChecked();
            holder.checkBox.setChecked(isChecked);
            onModelToggled(itemView, position, holder.checkBox);
        });
        // setChecked fires no click listener, so this only shows the stored state.
        holder.checkBox.setChecked(this.selectedPositions.contains(position));
        setSelectionStyle(context, view, holder.checkBox.isChecked());
        return view;
    }

    /**
     * Closed view: centered text limited to one line with an end ellipsis, rebuilt from the
     * current selection on each call.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ModelTextHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_view_center_text, parent, false);
            holder = new ModelTextHolder();
            holder.textView = view.findViewById(R.id.textView);
            view.setTag(holder);
        } else {
            holder = (ModelTextHolder) view.getTag();
        }
        holder.textView.setText(buildModelNames());
        holder.textView.setMaxLines(1);
        holder.textView.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /**
     * Holds a dropdown row's checkbox and name, stored in the view tag for reuse.
     */
    public static class ModelHolder {
        public CheckBox checkBox;
        public TextView nameView;
    }

    /**
     * Holds the closed view's text, stored in the view tag so recycled views skip the lookup.
     */
    public static class ModelTextHolder {
        public TextView textView;
    }
}
