/*
 * Row view for a single comment. It holds the child views, the date formatter and the context,
 * listener and user id it was built with, and it opens the popup menu used for flagging. The child
 * fields start null and are assigned by a subclass once its layout is inflated.
 */
package app.comments;

import android.content.Context;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.limited_edition.Comment;

import ui.common.DateFormatter;

public class CommentItemView extends ConstraintLayout {
    public final Context context;
    public final CommentActions listener;
    public final int currentUserId;

    public SimpleDraweeView profileImage;
    public TextView usernameLabel;
    public TextView dateLabel;
    public TextView commentLabel;
    public ImageButton optionsButton;

    public DateFormatter dateFormatter;

    public CommentItemView(Context context, CommentActions listener, int currentUserId) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.currentUserId = currentUserId;
    }

    public void showOptionsMenu(Comment comment, View v) {
        PopupMenu popup = new PopupMenu(context, optionsButton);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.flag_comment, popup.getMenu());
        // Choosing the flag item casts the listener to CommentsFragment and hands it the comment,
        // so the listener must be that fragment. Returning false leaves the click unconsumed.
        popup.setOnMenuItemClickListener(item -> {
            if(item.getItemId() == R.id.flag_comment){
                ((CommentsFragment) listener).onFlagCommentClicked(comment);
            }
            return false;
        });
        popup.show();
    }
}
