/*
 * Feeds a spinner with sneaker brands. The closed spinner shows only the brand name, while each
 * drop-down row shows the name and the brand image loaded into a drawee view. setItems keeps a
 * blank brand with an empty id at position 0, and the drop-down hides that row. The base adapter
 * inflates the layouts returned here, builds holders through createViewHolder, and then calls the
 * bind methods with a position into items.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.adapter.BaseSpinnerAdapter;
import app.ui.adapter.BaseViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends BaseSpinnerAdapter<SneakerBrand, BaseViewHolder> {

    /**
     * Picks the closed-spinner layout in getLayoutId. It is assigned after setItems runs, which
     * works because setItems never reads it.
     */
    public final boolean spinner;

    public BrandAdapter(Context context, boolean spinner) {
        super(context);
        // Even an empty list gets the blank placeholder here, so position 0 exists from
        // construction on.
        setItems(new ArrayList<>());
        this.spinner = spinner;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new BrandViewHolder(view);
    }

    @Override
    public void bindView(BaseViewHolder holder, int position) {
        BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
        brandViewHolder.nameView.setText(items.get(position).getName());
    }

    @Override
    public void bindDropDownView(BaseViewHolder holder, int position) {
        SneakerBrand brand = items.get(position);
        BrandViewHolder sizeViewHolder = (BrandViewHolder) holder;
        // A row is hidden when the brand name is empty. The placeholder built in setItems has all
        // three fields empty, so it is always hidden.
        if (brand.getName().equals("")) {
            sizeViewHolder.nameView.setVisibility(View.GONE);
            sizeViewHolder.imageView.setVisibility(View.GONE);
        } else {
            int horizontalPadding = context.getResources()
                    .getInteger(R.integer.horizontal_padding);
            int verticalPadding = context.getResources()
                    .getInteger(R.integer.vertical_padding);
            sizeViewHolder.nameView.setVisibility(View.VISIBLE);
            sizeViewHolder.nameView.setText(brand.getName());
            sizeViewHolder.nameView.setPadding(
                    horizontalPadding,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding
            );
            sizeViewHolder.nameView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            sizeViewHolder.imageView.setVisibility(View.VISIBLE);
            sizeViewHolder.imageView.setImageURI(brand.getImageUrl());
            // FIT_CENTER scales the whole image to fit inside the view without cropping it.
            sizeViewHolder.imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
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

    @Override
    public int getDropDownLayoutId() {
        return R.layout.item_view_brand_simple;
    }


    public void setItems(List<SneakerBrand> items) {
        // A placeholder is added only when the first element's id isn't already empty, so passing
        // the same list in again doesn't stack blanks. The caller's list is changed in place and
        // kept. For example, [Nike, Adidas] becomes [blank, Nike, Adidas], with size 3.
        if (items.isEmpty() || !items.get(0).getId().equals("")) {
            items.add(0, new SneakerBrand("", "", ""));
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public static class BrandViewHolder extends BaseViewHolder {

        public TextView nameView;
        public SimpleDraweeView imageView;

        public BrandViewHolder(View view) {
            super(view);
        }

        @Override
        public void initViews(View view) {
            nameView = view.findViewById(R.id.textView);
            imageView = view.findViewById(R.id.brandImage);
        }
    }

    /**
     * Ids are plain positions, so an id names a different brand after setItems reorders or
     * replaces the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
