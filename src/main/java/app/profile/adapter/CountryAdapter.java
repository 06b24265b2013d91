/*
 * Feeds Country items to a spinner and keeps an empty placeholder entry with id Integer.MIN_VALUE
 * at index 0, so that index 0 means no country chosen. setItems adds that placeholder and
 * refreshes the list. The closed spinner shows each item's name through bindView. The open list
 * hides the placeholder row and shows the rest start-aligned. Rows use the right-text layout, and
 * the holder looks up its label in initViews.
 */
package app.profile.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.utility.Country;

import app.ui.adapter.BaseSpinnerAdapter;
import app.ui.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends BaseSpinnerAdapter<Country, BaseViewHolder> {


    /**
     * Passing an empty list puts the placeholder in place at once, so the adapter starts with one
     * entry, (MIN_VALUE, "").
     */
    public CountryAdapter(Context context) {
        super(context);
        setItems(new ArrayList<>());
    }

    @Override
    public void bindView(BaseViewHolder baseViewHolder, int position) {
        ((CountryViewHolder) baseViewHolder).label.setText(items.get(position).getName());

    }

    @Override
    public void bindDropDownView(BaseViewHolder baseViewHolder, int position) {
        Country item = items.get(position);
        CountryViewHolder vh = (CountryViewHolder) baseViewHolder;
        // The placeholder row is set to GONE so the open list shows only real countries. The
        // closed spinner still shows its empty name through bindView.
        if ((item).getId() == Integer.MIN_VALUE)
        {
            vh.label.setVisibility(View.GONE);
        }
        else
        {
            // Visibility is set in both branches, so a holder that last showed the placeholder
            // becomes visible again for a real country.
            vh.label.setVisibility(View.VISIBLE);
            vh.label.setText((item).getName());
            vh.label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new CountryViewHolder(view);
    }

    /**
     * Inserts into the caller's own list, so that list must be mutable. For example, [France(3)]
     * becomes [(MIN_VALUE, ""), France(3)]. A list that already starts with the placeholder is
     * left as it is, so calling again does not stack placeholders. An unmodifiable list makes add
     * throw UnsupportedOperationException.
     */
    public void setItems(List<Country> items) {
        // The first entry is an empty placeholder meaning "no country selected"
        if (items.isEmpty() || items.get(0).getId() != Integer.MIN_VALUE)
            items.add(0, new Country(Integer.MIN_VALUE, ""));
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The int id is widened to long, so the placeholder row reports Integer.MIN_VALUE.
        return ((Country) items.get(position)).getId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_view_right_text;
    }

    public static class CountryViewHolder extends BaseViewHolder{

        TextView label;


        public CountryViewHolder(View view) {
            super(view);
        }

        @Override
        public void initViews(View view) {
            label = view.findViewById(R.id.textView);
        }
    }

}
