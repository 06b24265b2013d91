/*
 * Scroll listener that asks BrinoRaFragment for the next page once the end of the list is visible,
 * while no load is running and more pages exist.
 */
package app.brinora.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PaginationScrollListener extends RecyclerView.OnScrollListener {

    public final BrinoRaFragment fragment;
    public final LinearLayoutManager layoutManager;

    public PaginationScrollListener(BrinoRaFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!fragment.loading && fragment.hasMorePages) {
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // Load the next page once the last item has scrolled into view.
            if (layoutManager.findFirstVisibleItemPosition() + visibleItemCount >= totalItemCount) {
                // For example, first visible position 15 plus 5 visible children reaches 20 items,
                // which triggers a fetch. limitedEditions must be non-empty here, since its last
                // item's creation time is the cursor.
                fragment.fetchTimelinePage(fragment.limitedEditions.get(fragment.limitedEditions.size() - 1).getCreationTime());
            }
        }
    }
}
