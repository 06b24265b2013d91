/*
 * Binds flag reasons into RecyclerView rows. createItemView builds a FlagReasonItemView from
 * context, and onBindViewHolder fills its avatar, username, date and reason from the FlagReason at
 * that position.
 */
package app.flag.reasons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BoundViewHolder;
import app.ui.adapter.BaseRecyclerAdapter;

import com.dalnetra.sneakers.domain.flag.FlagReason;

public class FlagReasonAdapter extends BaseRecyclerAdapter {
  public Context context;

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    FlagReasonItemView itemView = new FlagReasonItemView(context);
    // A view built in code gets no onFinishInflate call from the framework, so it is called here
    // to inflate and bind the children before any binding happens.
    itemView.onFinishInflate();
    return itemView;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    FlagReasonItemLayout itemView = (FlagReasonItemLayout) ((BoundViewHolder) holder).view;
    FlagReason reason = (FlagReason) items.get(position);

    itemView.avatarView.setImageURI(reason.getFlaggedBy().getProfileImageUri());
    itemView.usernameView.setText(reason.getFlaggedBy().getUsername());
    itemView.dateView.setText(itemView.dateFormatter.formatDateOnly(reason.getCreationTime()));
    itemView.reasonView.setText(reason.getReason());
  }
}
