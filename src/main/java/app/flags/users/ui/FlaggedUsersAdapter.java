/*
 * Shows flagged users in a RecyclerView. createItemView builds each row and forces its inflation,
 * and onBindViewHolder fills the row from the FlaggedUser at that position and sets its click
 * handler. The context and presenter fields must be set before the first row is created, because
 * both are passed to every new row.
 */
package app.flags.users.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BoundViewHolder;
import app.ui.adapter.BaseRecyclerAdapter;

import com.dalnetra.sneakers.domain.flag.FlaggedUser;

public class FlaggedUsersAdapter extends BaseRecyclerAdapter<FlaggedUser> {

    public Context context;

    public FlaggedUserActions presenter;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlaggedUserView view = (FlaggedUserView) ((BoundViewHolder) holder).view;
        FlaggedUser item = items.get(position);

        view.profileImage.setImageURI(item.getFlaggedUserInfo().getProfileImageUri());
        view.username.setText(item.getFlaggedUserInfo().getUsername());
        view.flagsNumber.setText(String.valueOf(item.getFlagsNumber()));
        view.flaggedContentNumber.setText(String.valueOf(item.getFlaggedContentNumber()));
        // The view is set to GONE for users who are not banned, so a recycled row does not keep a
        // label left over from an earlier user.
        view.bannedLabel.setVisibility(item.getIsBanned() ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so a recycled row opens the user currently bound
        // to it rather than an earlier one.
        view.setOnClickListener(itemView -> view.onFlaggedUserClick(item, itemView));
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        FlaggedUserItemView itemView = new FlaggedUserItemView(context, presenter);
        // The row is built in code rather than inflated from XML, so onFinishInflate is called by
        // hand. Without this call the layout is never inflated and the view fields stay null.
        itemView.onFinishInflate();
        return itemView;
    }
}
