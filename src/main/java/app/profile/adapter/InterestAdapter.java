/*
 * A multi-select spinner adapter for interests. Each row of the open list shows a name with a
 * checkbox. The closed spinner shows the chosen names joined by commas. The inherited
 * selectedPositions set holds the checked item positions. Toggling a row updates that set,
 * restyles the row and rewrites the summary text in the view returned by the ViewProvider, so the
 * closed spinner stays current while the list is open.
 */
package app.profile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.utility.Interest;

import app.profile.edit.ViewProvider;
import app.ui.adapter.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;

public class InterestAdapter extends SelectableAdapter<Interest> {

    private final Context context;
    /**
     * Returns the view whose R.id.textView holds the comma-joined summary. ProfileInfoEditView
     * supplies the interest spinner's selected view here.
     */
    private final ViewProvider selector;


    public InterestAdapter(Context context, ViewProvider viewProvider) {
        this.context = context;
        this.selector = viewProvider;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        final CheckableViewHolder viewHolder;
        // The row is inflated only once, and its holder is stored in the view tag. A passed-in
        // convertView gets its holder back from that tag.
        if(convertView == null)
        {
            Context context = this.context;
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_view_multiselect_dropdown, parent, false);
            viewHolder = new CheckableViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (CheckableViewHolder)convertView.getTag();
        }
        viewHolder.nameView.setText( items.get(position).getName());

        final View finalConvertView = convertView;
        // The listeners are set again on every bind because each one captures this call's position
        // and row.
        viewHolder.checkBox.setOnClickListener((clicked) ->
        {
            onItemToggled(finalConvertView, position, (CheckBox) clicked);
        });

        // Tapping the name flips the checkbox by hand and then takes the same toggle path, so
        // tapping the name or the box has the same effect.
        viewHolder.nameView.setOnClickListener((clicked) ->
        {
            viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
            onItemToggled(finalConvertView, position, viewHolder.checkBox);
        });

        // The checked state is restored from selectedPositions. setChecked does not fire the click
        // listeners, so this does not change the selection.
        viewHolder.checkBox.setChecked(selectedPositions.contains(position));
        setSelectionStyle(this.context, convertView, viewHolder.checkBox.isChecked());
        return convertView;
    }


    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextViewHolder tvHolder;
        if(convertView == null)
        {
            Context context = this.context;
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_right_text, parent, false);
            tvHolder = new TextViewHolder(convertView);
            convertView.setTag(tvHolder);
        }
        else
        {
            tvHolder = (TextViewHolder)convertView.getTag();
        }

        // The closed view ignores position and always shows the whole current selection.
        showSelectedNames(tvHolder.label);

        return convertView;
    }

    /**
     * Shows the names on one line, ellipsized at the end. For example, choosing Running and
     * Basketball gives "Running, Basketball", and an empty selection gives empty text.
     */
    private void showSelectedNames(TextView tv)
    {
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        if(getSelectedItems().isEmpty())
        {
            tv.setText("");
            return;
        }

        List<String> list = new ArrayList<>();
        for(Interest interest : getSelectedItems())
        {
            list.add(interest.getName());
        }
        String text = TextUtils.join(", ", list);
        tv.setText(text);
    }

/**
 * The row style follows the box state first, then the selection set changes, and then the summary
 * is rebuilt from the updated set.
 */
private void onItemToggled(View finalConvertView, int position, CheckBox checkBox)
{
    setSelectionStyle(this.context, finalConvertView, checkBox.isChecked());
    if (checkBox.isChecked())
    {
        selectedPositions.add(position);
    }
    else
    {
        selectedPositions.remove(position);
    }
    // Looks up the label in the view from the selector, not in a view held by this adapter.
    TextView tv = selector.getView().findViewById(R.id.textView);
    showSelectedNames(tv);

}

    static class CheckableViewHolder {
        final TextView nameView;
        final CheckBox checkBox;
        CheckableViewHolder(View view) {
            nameView = view.findViewById(R.id.itemName);
            checkBox = view.findViewById(R.id.itemCheckbox);
        }
    }

    static class TextViewHolder{

        final TextView label;

        TextViewHolder(View view) {
            label = view.findViewById(R.id.textView);

        }
    }
}
