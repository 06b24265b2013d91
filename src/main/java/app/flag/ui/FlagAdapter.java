/*
 * Binds Flag items to rows and chooses the row type by flagDetailMode: detail mode uses a row with
 * user info, otherwise the plain flag layout. Both are FlagItemView subclasses, so binding only
 * calls bind with the item at that position.
 */
package app.flag.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.domain.flag.Flag;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.base.BoundViewHolder;
import app.flag.detail.FlagItemLayout;
import app.flags.monitor.ui.FlagWithUserInfoItemView;

public class FlagAdapter extends BaseRecyclerAdapter<Flag> {

    public Context context;

    public FlagClickListener listener;

    public boolean flagDetailMode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Flag item = items.get(position);
        BoundViewHolder boundHolder = (BoundViewHolder) holder;
        FlagItemView view = (FlagItemView) boundHolder.view;
        view.bind(item);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        final FlagItemView flagItemView;
        // The mode is read when a row is created, so changing it later affects only rows built
        // afterwards; viewType is not used.
        if (flagDetailMode) {
            FlagWithUserInfoItemView categoryItemView = new FlagWithUserInfoItemView(context, listener);
            categoryItemView.onFinishInflate();
            flagItemView = categoryItemView;
        } else {
            FlagItemLayout flagItemLayout = new FlagItemLayout(context, listener);
            flagItemLayout.onFinishInflate();
            flagItemView = flagItemLayout;
        }
        return flagItemView;
    }
}
