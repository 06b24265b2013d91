/*
 * Feeds SizeStandard items to a spinner and keeps an empty placeholder with id Integer.MIN_VALUE
 * at index 0, so that index 0 means no standard chosen. setItems adds that placeholder and
 * refreshes the list. The closed spinner shows each name through bindView. The open list hides the
 * placeholder row and shows the other rows start-aligned. Rows use the right-text layout, and the
 * holder looks up its label in initViews.
 */
package app.profile.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.usecase.utility.model.SizeStandard;

import app.ui.adapter.BaseSpinnerAdapter;
import app.ui.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SizeStandardAdapter extends BaseSpinnerAdapter<SizeStandard, BaseViewHolder> {


    /**
     * Starting with an empty list leaves one entry, the placeholder (MIN_VALUE, "").
     */
    public SizeStandardAdapter(Context context) {
        super(context);
        setItems(new ArrayList<>());
    }

    @Override
    public void bindView(BaseViewHolder baseViewHolder, int i) {
        SizeStandardViewHolder vh = (SizeStandardViewHolder)baseViewHolder;
        vh.label.setText(((SizeStandard) items.get(i)).getName());

    }
    @Override
    public void bindDropDownView(BaseViewHolder baseViewHolder, int i) {
        SizeStandard item = items.get(i);
        SizeStandardViewHolder vh = (SizeStandardViewHolder) baseViewHolder;
        // The placeholder is hidden in the open list but still takes position 0, so spinner
        // positions line up with list indexes.
        if (item.getId() == Integer.MIN_VALUE)
        {
            vh.label.setVisibility(View.GONE);
        }
        else
        {
            // Visibility is set again here so a holder that last showed the placeholder becomes
            // visible for a real standard.
            vh.label.setVisibility(View.VISIBLE);
            vh.label.setText(item.getName());
            vh.label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_view_right_text;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new SizeStandardViewHolder(view);
    }

    /**
     * Inserts into the list it is given, so that list must be mutable. For example, [EU(2), US(7)]
     * becomes [(MIN_VALUE, ""), EU(2), US(7)]. A list already led by the placeholder is left as it
     * is, so calling again adds no second placeholder.
     */
    public void setItems(List<SizeStandard> items) {
        // The first entry is an empty placeholder meaning "no size standard selected"
        if (items.isEmpty() || items.get(0).getId() != Integer.MIN_VALUE)
            items.add(0, new SizeStandard(Integer.MIN_VALUE, ""));
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The placeholder row reports Integer.MIN_VALUE widened to long.
        return ((SizeStandard) items.get(position)).getId();
    }

    public static class SizeStandardViewHolder extends BaseViewHolder{
        TextView label;


        public SizeStandardViewHolder(View view) {
            super(view);
        }

        @Override
        public void initViews(View view) {
            label = view.findViewById(R.id.textView);
        }
    }

}
