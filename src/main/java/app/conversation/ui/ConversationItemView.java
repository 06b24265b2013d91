/*
 * Base row view for a conversation. It holds the child views that the adapter fills and turns row
 * and options clicks into fragment actions. A row click opens the chat, and the options menu
 * offers deletion, which calls deleteConversation on the listener taken as ConversationFragment.
 */
package app.conversation.ui;

import android.content.Context;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.conversation.Conversation;

import ui.common.DateFormatter;

public class ConversationItemView extends ConstraintLayout {

    /**
     * Assigned by the ConversationItemLayout constructor; stays null until then.
     */
    public DateFormatter dateFormatter;
    public final ConversationClickListener listener;

    public SimpleDraweeView avatarImage;
    public TextView projectNameText;
    public TextView usernameText;
    public TextView lastMessageText;
    public TextView lastMessageDateText;
    public ImageButton optionsButton;

    public ConversationItemView(Context context, ConversationClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public void onItemClick(Conversation item, View view) {
        ((ConversationFragment)listener).openChat(item);
    }

    public void onOptionsClick(Conversation item, View view) {
        showOptionsMenu(item);
    }

    public final void showOptionsMenu(Conversation item) {
        // The popup is anchored to optionsButton, so the child views must already be bound when
        // the menu opens.
        final PopupMenu popupMenu = new PopupMenu(this.getContext(), optionsButton);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.delete_conversation_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.deleteConversation) {
                ((ConversationFragment)this.listener).deleteConversation(item);
            }
            // Returning false reports the menu click as not consumed.
            return false;
        });
        popupMenu.show();
    }
}
