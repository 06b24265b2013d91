/*
 * Spinner adapter that shows settings options as single text rows. The closed view and the
 * drop-down list use the same layout and the same binding. bindSettingsOption colors the logout
 * row red, adds a trailing arrow to the profile and account-data rows, and sets the display name.
 */
package ui.admin.home.settings;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.enums.SettingsOptionType;
import com.dalnetra.sneakers.domain.settings.SettingsOptions;

import app.ui.adapter.BaseSpinnerAdapter;
import app.ui.adapter.BaseViewHolder;

import java.util.List;

public class SettingsAdapter extends BaseSpinnerAdapter<SettingsOptions, BaseViewHolder> {
    public SettingsAdapter(Context context, List<SettingsOptions> items) {
        super(context);
        // The list is stored as given and read by position on each bind.
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_view_settings;
    }

    @Override
    public int getDropDownLayoutId() {
        return R.layout.item_view_settings;
    }

    @Override
    public BaseViewHolder createViewHolder(View rowView) {
        return new SettingsViewHolder(rowView);
    }

    @Override
    public void bindView(BaseViewHolder holder, int position) {
        bindSettingsOption((SettingsViewHolder) holder, position);
    }

    @Override
    public void bindDropDownView(BaseViewHolder holder, int position) {
        bindSettingsOption((SettingsViewHolder) holder, position);
    }

    public final void bindSettingsOption(SettingsViewHolder holder, int position) {
        String displayName = items.get(position).getDisplayName();
        SettingsOptionType settingsOptionType = items.get(position)
                .getSettingsOptionType();

        // Every other type is set back to black, because a reused row may have shown logout
        // before.
        holder.titleView.setTextColor(
                SettingsOptionType.LOGOUT == settingsOptionType ? context.getColor(R.color.red):
                        context.getColor(R.color.colorBlack));

        if (SettingsOptionType.MY_PROFILE == settingsOptionType ||
                SettingsOptionType.ACCOUNT_DATA == settingsOptionType){
            holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    R.drawable.ic_next_black, 0);
        } else {
            // Drawables are cleared for the same reason: a recycled row could still carry the
            // arrow.
            holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.titleView.setText(displayName);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change if the list is reordered.
        return position;
    }

    public static class SettingsViewHolder extends BaseViewHolder {
        public TextView titleView;

        public SettingsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViews(View itemView) {
            // Assigns the one text view that bindSettingsOption styles.
            this.titleView = itemView.findViewById(R.id.settingsView);
        }
    }
}
