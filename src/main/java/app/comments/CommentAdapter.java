/*
 * Binds comments to the rows of a recycler list. createItemView builds an InflatedCommentView from
 * the adapter's context, listener and currentUserId. onBindViewHolder then fills that view's
 * avatar, name, date, text and options button from the comment at the row's position. The three
 * public fields must be set before the first row is created, because each new view is built from
 * them.
 */
package app.comments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.base.BoundViewHolder;
import ui.common.DateFormatter;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.limited_edition.Comment;

import org.joda.time.DateTime;

public class CommentAdapter extends BaseRecyclerAdapter<Comment> {
    public Context context;
    public CommentActions listener;
    public int currentUserId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentItemView itemView = (CommentItemView) ((BoundViewHolder) holder).view;
        Comment comment = items.get(position);
        itemView.profileImage.setImageURI(comment.getCommenter().getProfileImageUri());
        itemView.usernameLabel.setText(comment.getCommenter().getUsername());
        TextView dateLabel = itemView.dateLabel;
        DateFormatter dateFormatter = itemView.dateFormatter;
        DateTime creationTime = comment.getCreationTime();
        // today: time only, yesterday: fixed label, otherwise the formatted date
        dateLabel.setText(dateFormatter.isToday(creationTime) ? creationTime.toString("HH:mm")
                : dateFormatter.isYesterday(creationTime) ? dateFormatter.context.getString(R.string.yesterday)
                : dateFormatter.formatDateOnly(creationTime));
        itemView.commentLabel.setText(comment.getText());
        ImageButton optionsButton = itemView.optionsButton;
        int commenterId = comment.getCommenter().getId();
        // own comments cannot be flagged
        optionsButton.setVisibility(itemView.currentUserId == commenterId ? View.GONE : View.VISIBLE);
        // The listener captures this row's comment, and binding a recycled row replaces it, so the
        // menu acts on the comment currently shown.
        itemView.optionsButton.setOnClickListener(v -> itemView.showOptionsMenu(comment, v));
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        InflatedCommentView view =
                new InflatedCommentView(context, listener, currentUserId);
        // Called by hand because a view built in code gets no inflation callback. It inflates the
        // row layout and assigns the child fields that onBindViewHolder reads; until then those
        // fields are null.
        view.onFinishInflate();
        return view;
    }
}
