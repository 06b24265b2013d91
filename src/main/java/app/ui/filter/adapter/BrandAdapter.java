/*
 * Drives a brand picker. The open dropdown lists each brand with a logo, a name and a checkbox,
 * while the closed view shows only the comma-joined names of the checked brands. Item data,
 * selected positions and selection styling come from SelectableAdapter. Toggling a row updates
 * those positions. When a listener is set, a toggle also clears the model list of that
 * SneakerFilterFragment and queries models for the now-selected brands. The summary text is then
 * rewritten in the view that itemHost provides.
 */
package app.ui.filter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.usecase.sneaker.model.ModelQuery;

import app.profile.edit.ViewProvider;
import app.sneaker.filter.SneakerFilterFragment;
import app.ui.adapter.SelectableAdapter;
import com.facebook.drawee.drawable.ScalingUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class BrandAdapter extends SelectableAdapter<SneakerBrand> {

    /**
     * Used to inflate rows and to apply the selection style.
     */
    public final Context context;
    /**
     * Supplies the view whose R.id.textView shows the summary after each toggle.
     */
    public final ViewProvider itemHost;
    /**
     * Chooses the text alignment applied in showBrandNames.
     */
    public final boolean rightAligned;
    /**
     * When non-null it must be a SneakerFilterFragment, because onBrandToggled casts it without a
     * check.
     */
    public BrandSelectionListener listener;

    public BrandAdapter(Context context, ViewProvider itemHost, boolean rightAligned) {
        this.context = context;
        this.itemHost = itemHost;
        this.rightAligned = rightAligned;
    }

    public BrandAdapter(Context context, ViewProvider itemHost, boolean rightAligned, BrandSelectionListener listener) {
        this.context = context;
        this.itemHost = itemHost;
        this.rightAligned = rightAligned;
        this.listener = listener;
    }

    /**
     * Joins the selected brand names with ", " on one line, ellipsized at the end; with nothing
     * selected the text is cleared. For example, selected brands named Alpha and Beta show "Alpha,
     * Beta".
     */
    public final void showBrandNames(final TextView textView) {
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextAlignment(rightAligned ? View.TEXT_ALIGNMENT_CENTER : View.TEXT_ALIGNMENT_VIEW_END);
        String text = "";
        if (!this.getSelectedItems().isEmpty()) {
            ArrayList<String> names = new ArrayList<>();
            for (SneakerBrand category : this.getSelectedItems()) {
                names.add(category.getName());
            }
            text = TextUtils.join(", ", names);
        }
        textView.setText(text);
    }

    /**
     * Called by both row click handlers after the checkbox already holds its new state, so the
     * style and the selected positions follow isChecked.
     */
    public final void onBrandToggled(View view, int position, CheckBox checkBox) {
        setSelectionStyle(context, view, checkBox.isChecked());
        if (checkBox.isChecked()) {
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(position);
        }
        if (listener != null) {
            // Unchecked cast; a listener of any other type throws ClassCastException here.
            SneakerFilterFragment fragment = (SneakerFilterFragment) listener;
            // Old models and their selection are dropped before the reload, so no model from a
            // deselected brand remains selected.
            fragment.modelAdapter.items.clear();
            fragment.modelAdapter.selectedPositions.clear();

            // Reload the models for the currently selected brands
            ArrayList<String> brandIds = new ArrayList<>();
            // Reads the selection through the fragment's brandAdapter; when that is this adapter,
            // it already includes the change made above.
            for (SneakerBrand sneakerBrand : fragment.brandAdapter.getSelectedItems()) {
                brandIds.add(sneakerBrand.getId());
            }

            // The query runs on the io scheduler and delivers on the main thread to onModelsLoaded
            // or handleError. Keeping the Disposable in fragment.disposables lets the fragment end
            // it. With no brand selected, the id list is empty.
            fragment.disposables.add(fragment.sneakerService.sneakerRepository.getModels(new ModelQuery(brandIds, null))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fragment::onModelsLoaded, fragment::handleError));

        }
        // Runs whether or not a listener is set, so the summary matches the new selection after
        // every toggle.
        final TextView textView = itemHost.getView().findViewById(R.id.textView);
        showBrandNames(textView);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is reordered or replaced.
        return position;
    }

    /**
     * Builds one dropdown row, reusing the BrandHolder kept in the view tag when the view is
     * recycled.
     */
    @Override
    public View getDropDownView(final int position, View view, ViewGroup parent) {
        final BrandHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_view_brand, parent, false);
            holder = new BrandHolder();
            holder.checkBox = view.findViewById(R.id.checkbox);
            holder.nameView = view.findViewById(R.id.textView);
            holder.logoView = view.findViewById(R.id.logoImage);
            view.setTag(holder);
        } else {
            holder = (BrandHolder) view.getTag();
        }
        // Fresco loads the logo scaled to fit inside the view. A null URL clears any logo left by
        // a recycled row; the String cast selects the String overload of setImageURI.
        if (items.get(position).getImageUrl() != null) {
            holder.logoView.setImageURI(items.get(position).getImageUrl());
            holder.logoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        } else {
            holder.logoView.setImageURI((String) null);
        }
        holder.nameView.setText(items.get(position).getName());
        final View itemView = view;
        // Listeners are set on every bind because a recycled row may have served another position.
        holder.checkBox.setOnClickListener(v -> onBrandToggled(itemView, position, (CheckBox) v));
        // Tapping the name flips the checkbox by hand, then runs the same toggle path.
        holder.nameView.setOnClickListener(v -> {
            boolean isChecked = !holder.checkBox.isChecked();
            holder.checkBox.setChecked(isChecked);
            onBrandToggled(itemView, position, holder.checkBox);
        });
        // Restores the check state from selectedPositions; setChecked does not fire the click
        // listeners above.
        holder.checkBox.setChecked(this.selectedPositions.contains(position));
        setSelectionStyle(context, view, holder.checkBox.isChecked());
        return view;
    }

    /**
     * Closed view: the same row layout with checkbox and logo hidden, showing only the summary of
     * selected names.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final BrandHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_view_brand, parent, false);
            holder = new BrandHolder();
            holder.checkBox = view.findViewById(R.id.checkbox);
            holder.nameView = view.findViewById(R.id.textView);
            holder.logoView = view.findViewById(R.id.logoImage);
            view.setTag(holder);
        } else {
            holder = (BrandHolder) view.getTag();
        }
        holder.checkBox.setVisibility(View.GONE);
        holder.logoView.setVisibility(View.GONE);
        showBrandNames(holder.nameView);
        return view;
    }

    /**
     * Adds the position of each item whose id matches a given brand; for example, items with ids
     * a, b, c and a selection holding c mark position 2. Existing selections are kept, and null or
     * empty input does nothing. Only current items are matched, so call it after the items are
     * loaded.
     */
    public void selectBrands(final Collection<SneakerBrand> ids) {
        if (ids == null || ids.isEmpty()) return;
        final Set<String> idSet = new HashSet<>();
        for (SneakerBrand id : ids) {
            idSet.add(id.getId());
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (idSet.contains(this.items.get(i).getId())) {
                selectedPositions.add(i);
            }
        }
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    public static class BrandHolder {
        public CheckBox checkBox;
        public TextView nameView;
        public SimpleDraweeView logoView;
    }
}
