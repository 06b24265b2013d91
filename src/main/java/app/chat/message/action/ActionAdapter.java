/*
 * Feeds a list of action items into an AdapterView. LABEL items are drawn with a disabled layout,
 * and all other types with an enabled one. Declaring two view types makes the list recycle label
 * rows and action rows separately, so a recycled row always has the layout that matches its item.
 * getView reuses the ViewHolder kept in the row's tag.
 */
package app.chat.message.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnetra.sneakers.R;

import java.util.List;

public class ActionAdapter extends BaseAdapter {
  public final LayoutInflater inflater;
  public final List<ActionItem> items;

  public ActionAdapter(Context context, List<ActionItem> items) {
    this.inflater = LayoutInflater.from(context);
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    // Type 1 is labels and type 0 is every other action, which matches the count of 2 above.
    return items.get(position).type == ActionItemType.LABEL ? 1 : 0;
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    boolean isLabel = items.get(position).type == ActionItemType.LABEL;
    if (convertView == null) {
      convertView = inflater.inflate(isLabel ? R.layout.menu_item_disabled : R.layout.menu_item_enabled, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.label.setText(items.get(position).title);
    // Only label rows are disabled. Enabled rows are never recycled from label rows, because the
    // two view types are kept apart, so no re-enable is needed.
    if (isLabel) {
      convertView.setEnabled(false);
    }
    return convertView;
  }

  public static class ViewHolder {
    public final TextView label;

    public ViewHolder(View convertView) {
      label = convertView.findViewById(R.id.action);
    }
  }
}
