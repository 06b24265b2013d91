/*
 * Starts loading the next comment page as the list scrolls to its end. It reads loading,
 * hasMoreComments, brinoRa and adapter directly from the fragment it was built with.
 */
package app.comments;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.usecase.PaginationQuery;

public class CommentScrollListener extends RecyclerView.OnScrollListener {
    public final CommentsFragment fragment;
    public final LinearLayoutManager layoutManager;

    public CommentScrollListener(CommentsFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Skips while a request is running or after the last page, so repeated scroll events send
        // only one request at a time.
        if (fragment.loading || !fragment.hasMoreComments) {
            return;
        }

        LinearLayoutManager layoutManager = this.layoutManager;

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

        // load the next page once the end of the list is reached
        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
            // Example: with 20 rows loaded, 6 on screen and row 14 first visible, 6 + 14 >= 20, so
            // it asks for 20 more starting at offset 20, the adapter's item count.
            this.fragment.loadCommentsPage(new PaginationQuery<>(
                    this.fragment.brinoRa.getId(),
                    CommentsFragment.PAGE_SIZE,
                    this.fragment.adapter.getItemCount()
            ));
        }
    }
}
