/*
 * Asks the fragment for the next page of flags when the user scrolls to the end of the list. It
 * reads the fragment's loading and hasMore flags so that it never overlaps requests and stops once
 * everything is loaded.
 */
package app.flags.monitor.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.usecase.PaginationQuery;

public class FlagsPaginationScrollListener
        extends RecyclerView.OnScrollListener {

    public final FlagsListFragment fragment;
    public final LinearLayoutManager layoutManager;

    public FlagsPaginationScrollListener(FlagsListFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        if (fragment.loading || !fragment.hasMore) {
            return;
        }

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Request the next page once the end of the list is visible.
        if (layoutManager.findFirstVisibleItemPosition() + visibleItemCount >= totalItemCount) {
            // The offset is the adapter's current item count. For example, with the first visible
            // item at 12, 8 items visible and 20 in total, 12 + 8 >= 20, so the next request uses
            // offset 20.
            fragment.loadFlags(new PaginationQuery<>(FlagsListFragment.PAGE_SIZE.intValue(), fragment.flagsAdapter.getItemCount()));
        }
    }
}
