/*
 * Backs a multi-select gender spinner whose dropdown rows pair a checkbox with a name, and whose
 * closed view shows the comma-joined selected names. Each toggle updates the inherited
 * selectedPositions and the row style. When a listener is set, the toggle also mirrors the gender
 * id into the fragment's selectedGenderIds and calls updateSubmitButton. It then refreshes the
 * summary in the view from itemHost. Rows whose gender id equals Integer.MIN_VALUE are drawn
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
import com.dalnetra.sneakers.domain.utility.Gender;

import app.brinora.image.CreateBrinoRaFragment;
import app.profile.edit.ViewProvider;
import app.ui.adapter.SelectableAdapter;

import java.util.ArrayList;

/**
 * Multi-select gender list. It can also keep the selected gender ids of a
 * CreateBrinoRaFragment in step.
 */
public class GenderAdapter extends SelectableAdapter<Gender> {

    public GenderSelectionListener listener;
    public final Context context;
    /**
     * Provides the view whose R.id.textView receives the summary after each toggle.
     */
    public final ViewProvider itemHost;

    public GenderAdapter(Context context, ViewProvider itemHost) {
        this.context = context;
        this.itemHost = itemHost;
    }

    /**
     * A non-null listener must be a CreateBrinoRaFragment, since onGenderToggled casts it
     * without a check.
     */
    public GenderAdapter(Context context, ViewProvider itemHost, GenderSelectionListener listener) {
        this.context = context;
        this.itemHost = itemHost;
        this.listener = listener;
    }

    /**
     * Shared by onGenderToggled and getView so both show the same single-line, end-ellipsized
     * text. For example, Women and Kids selected give "Women, Kids", and no selection gives empty
     * text.
     */
    public final void showGenderNames(final TextView textView) {
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (this.getSelectedItems().isEmpty()) {
            textView.setText("");
        } else {
            ArrayList<String> names = new ArrayList<>();
            for (Gender category : this.getSelectedItems()) {
                names.add(category.getName());
            }
            textView.setText(TextUtils.join(", ", names));
        }
    }

    /**
     * Runs after the checkbox already shows its new state, so isChecked decides between adding and
     * removing.
     */
    public final void onGenderToggled(View view, int position, CheckBox checkBox) {
        setSelectionStyle(context, view, checkBox.isChecked());
        if (checkBox.isChecked()) {
            selectedPositions.add(position);
            if (listener != null) {
                // The toggled item's id is added so the fragment's ids follow this adapter's
                // checks; updateSubmitButton runs after the change so it sees the new ids.
                Gender item = this.items.get(position);
                CreateBrinoRaFragment fragment = (CreateBrinoRaFragment) listener;
                fragment.selectedGenderIds.add(item.getId());
                fragment.updateSubmitButton();
            }
        } else {
            selectedPositions.remove(position);
            if (listener != null) {
                // Removes the same id that checking added, then refreshes the submit button.
                Gender item = this.items.get(position);
                CreateBrinoRaFragment fragment = (CreateBrinoRaFragment) listener;
                fragment.selectedGenderIds.remove(item.getId());
                fragment.updateSubmitButton();
            }
        }
        final TextView textView = itemHost.getView().findViewById(R.id.textView);
        showGenderNames(textView);
    }

    @Override
    public long getItemId(int position) {
        // Returns the gender id, not the position.
        return items.get(position).getId();
    }

    @Override
    public View getDropDownView(final int position, View view, ViewGroup parent) {
        final GenderHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_view_multiselect_dropdown, parent, false);
            holder = new GenderHolder(view);
            view.setTag(holder);
        } else {
            holder = (GenderHolder) view.getTag();
        }
        // Hidden row: the early return shows no text and binds no listeners.
        if (items.get(position).getId() == Integer.MIN_VALUE) {
            holder.checkBox.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            return view;
        }
        // Needed because a recycled view may have been hidden by the branch above.
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.nameView.setVisibility(View.VISIBLE);
        holder.nameView.setText(items.get(position).getName());
        final View itemView = view;
        // Listeners are rebound on each call because recycled views change position.
        holder.checkBox.setOnClickListener(v -> onGenderToggled(itemView, position, (CheckBox) v));
        // A tap on the name flips the checkbox first, then reuses the toggle path.
        holder.nameView.setOnClickListener(v -> {
            boolean isChecked = !holder.checkBox.isChecked();
            holder.checkBox.setChecked(isChecked);
            onGenderToggled(itemView, position, holder.checkBox);
        });
        // setChecked does not invoke the click listeners, so this only reflects the stored state.
        holder.checkBox.setChecked(this.selectedPositions.contains(position));
        setSelectionStyle(context, view, holder.checkBox.isChecked());
        return view;
    }

    /**
     * Closed view in the centered-text layout, showing the same summary that a toggle writes.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GenderTextHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_view_center_text, parent, false);
            holder = new GenderTextHolder(view);
            view.setTag(holder);
        } else {
            holder = (GenderTextHolder) view.getTag();
        }
        showGenderNames(holder.textView);
        return view;
    }

    /**
     * Caches a dropdown row's name and checkbox so recycling skips the lookups.
     */
    public static class GenderHolder {
        public final TextView nameView;
        public final CheckBox checkBox;

        public GenderHolder(View view) {
            this.nameView = view.findViewById(R.id.itemName);
            this.checkBox = view.findViewById(R.id.itemCheckbox);
        }
    }

    public static class GenderTextHolder {
        public final TextView textView;

        public GenderTextHolder(View view) {
            this.textView = view.findViewById(R.id.textView);
        }
    }
}
