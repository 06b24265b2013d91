package app.chat.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.usecase.chat.model.UIChat;

import app.ui.base.BoundViewHolder;
import app.ui.adapter.BaseRecyclerAdapter;

/**
 * This class is responsible for initiating the views of the chat messages.
 */
public class ChatAdapter extends BaseRecyclerAdapter<UIChat>
{

    public final Context context;
    public final ChatEventListener listener;
    public final ChatHost host;

    /**
     * Creates a new instance of this adapter.
     *
     * @param context
     *         The context used to create the item views.
     * @param listener
     *         The listener that will be notified of chat view events
     * @param host
     *         The host of the chat view where this adapter will work.
     */
    public ChatAdapter(Context context, ChatEventListener listener, ChatHost host)
    {
        // All three are shared by every item view this adapter creates.
        this.context = context;
        this.listener = listener;
        this.host = host;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The casts assume every holder is a BoundViewHolder wrapping a view built by
        // createItemView; another view type would fail here.
        BoundViewHolder viewHolder = (BoundViewHolder) holder;
        ChatMessageView chatMessageView = (ChatMessageView) viewHolder.view;
        chatMessageView.bind(items.get(position));
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType)
    {
        ChatMessageInflatedView v = new ChatMessageInflatedView(context, listener, host);
        // Called by hand because the view is constructed in code rather than inflated from XML,
        // and the framework only calls onFinishInflate after XML inflation.
        v.onFinishInflate();
        return v;
    }
}
