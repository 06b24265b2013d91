/*
 * Loads the next page of editions as the grid nears its end, using the fragment's isLoading and
 * hasMorePages so that only one request runs at a time.
 */
package app.quarovio.limitededitions;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LimitedEditionsScrollListener extends RecyclerView.OnScrollListener {

    public final LimitedEditionsFragment fragment;
    public final GridLayoutManager layoutManager;

    public LimitedEditionsScrollListener(LimitedEditionsFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // No request while one is in flight or after the last page.
        if (fragment.isLoading || !fragment.hasMorePages) return;
        int visibleCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();
        // load the next page once the end of the list is visible
        if (layoutManager.findFirstVisibleItemPosition() + visibleCount >= itemCount) {
            fragment.loadEditions(fragment.editions.size());
        }
    }
}
