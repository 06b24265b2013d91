/*
 * Binds Conversation items into recycled ConversationItemView rows for a RecyclerView.
 * createItemView builds a ConversationItemLayout from the context and listener fields and forces
 * its inflation so the row's child views exist. onBindViewHolder then resets every row field and
 * fills it from the item at that position. A row click goes to the view's onItemClick, and a
 * blocked conversation also shows an options button wired to onOptionsClick. Both context and
 * listener must be assigned before the first row is created.
 */
package app.conversation.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.chat.MessageType;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.domain.conversation.Message;
import com.dalnetra.sneakers.domain.enums.ContextType;
import com.dalnetra.sneakers.domain.enums.ConversationState;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.base.BoundViewHolder;

public class ConversationAdapter extends BaseRecyclerAdapter<Conversation> {

    public Context context;
    public ConversationClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast works only because createItemView produced the row, so every holder's view is a
        // ConversationItemView.
        BoundViewHolder boundHolder = (BoundViewHolder) holder;
        ConversationItemView view = (ConversationItemView) boundHolder.view;
        Conversation item = items.get(position);

        // Every field is cleared and the options button hidden first because a recycled row still
        // shows the previous conversation; without this, a blocked row's red text or options
        // button would carry over into a normal row.
        view.avatarImage.setImageURI(Uri.parse(""));
        view.projectNameText.setText("");
        view.usernameText.setText("");
        view.lastMessageText.setText("");
        view.lastMessageText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.inactive));
        view.lastMessageDateText.setText("");
        view.optionsButton.setVisibility(View.GONE);
        view.projectNameText.setTypeface(ResourcesCompat.getFont(view.getContext(), R.font.roboto_condensed_light), Typeface.BOLD);

        if (item.getUser() != null) {
            view.avatarImage.setImageURI(item.getUser().getImage());
            view.usernameText.setText(item.getUser().getUsername());
        }

        // Limited-edition conversations take their title from getBrinoRaName and all others from
        // the sneaker's project name, so any other conversation must carry a non-null sneaker.
        if (item.getContextType().getId() == ContextType.LIMITED_EDITION.getId()) {
            view.projectNameText.setText(item.getBrinoRaName());
        } else {
            view.projectNameText.setText( item.getSneaker().getProjectName());
        }

        view.setOnClickListener(view_ -> view.onItemClick(item, view_));

        if (item.hasLastMessage()) {
            Message lastMsg = item.getLastMessage();
            // Media messages show a fixed photo label instead of their content, while the date is
            // parsed from the creation time and shown in relative form.
            boolean isMedia = MessageType.MEDIA == lastMsg.getMessageType();
            if (isMedia) {
                view.lastMessageText.setText(R.string.photo);
            } else {
                view.lastMessageText.setText(item.getLastMessage().getContent());
            }
            view.lastMessageDateText.setText(view.dateFormatter.formatRelative(
                    view.dateFormatter.parseTimestamp(item.getLastMessage().getCreationTime())
            ));
        }

        // The blocked check runs last so its red label replaces any last-message text set above,
        // and only blocked rows get a visible options button.
        boolean blocked = ConversationState.BLOCKED.getId().intValue() == item.getConversationState().getId().intValue();
        if (blocked) {
            view.lastMessageText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.red));
            view.lastMessageText.setText(view.getResources().getString(R.string.blocked_negotiation));
            view.optionsButton.setVisibility(View.VISIBLE);
            view.optionsButton.setOnClickListener(view_ -> view.onOptionsClick(item, view_));
        }
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Inflation is triggered by hand right after construction because the row is built in
        // code, so its child fields are bound before onBindViewHolder reads them.
        final ConversationItemLayout locationItemLayout = new ConversationItemLayout(context, listener);
        locationItemLayout.onFinishInflate();
        return locationItemLayout;
    }

}
