/*
 * Starts loading older messages once the end of the message list comes into view. The fragment's
 * loadingMore and hasMoreMessages flags gate each fetch, and loadMessagesBefore sets loadingMore
 * before it requests, so later scroll events skip until the response clears it. The cursor is the
 * creation time of the last entry in chatMessages, which is the oldest loaded because newer
 * messages are inserted at the front.
 */
package app.chat.message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.usecase.chat.model.UIChat;

import java.util.List;

/**
 * Loads older messages once the list has been scrolled to its end.
 */
public class ChatScrollListener extends RecyclerView.OnScrollListener
{

    public final ChatFragment fragment;
    public final LinearLayoutManager layoutManager;

    public ChatScrollListener(ChatFragment frag, LinearLayoutManager layoutManager)
    {
        this.fragment = frag;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        boolean shouldFetch =
                !fragment.loadingMore && fragment.hasMoreMessages;
        if (!shouldFetch)
            return;

        int chunkSize = layoutManager.getChildCount();
        int totalMessages = layoutManager.getItemCount();
        // The first visible row plus the visible row count shows how far down the list reaches;
        // with rows 15 to 19 of 20 on screen, 15 + 5 = 20 >= 20, so a fetch starts.
        int currentMessages = layoutManager.findFirstVisibleItemPosition() + chunkSize;
        if (currentMessages >= totalMessages)
        {
            List<UIChat> msgs = fragment.chatMessages;
            String lastCreationTime = msgs.get(msgs.size() - 1).getCreationTime();
            fragment.loadMessagesBefore(lastCreationTime);
        }
    }
}
