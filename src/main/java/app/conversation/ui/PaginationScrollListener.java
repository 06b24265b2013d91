/*
 * Requests the next page of conversations from the owning fragment when the list is scrolled to
 * its end, unless a load is already running or the fragment reports no more pages.
 */
package app.conversation.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.usecase.PaginationQuery;

public class PaginationScrollListener extends RecyclerView.OnScrollListener {

    public final ConversationFragment owner;
    public final LinearLayoutManager layoutManager;

    public PaginationScrollListener(ConversationFragment owner, LinearLayoutManager layoutManager) {
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (owner.loading || !owner.hasMore) {
            return;
        }

        // loads the next page once the end of the list is reached
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // Example: 5 visible rows starting at position 15 out of 20 items gives 20 >= 20, so a
        // page of 20 is requested at offset owner.conversations.size().
        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
            PaginationQuery<String> query = new PaginationQuery<>(null, 20, owner.conversations.size());
            owner.loadPage(query);
        }
    }
}
