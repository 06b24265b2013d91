/*
 * Pages reviews in as the user scrolls. On each scroll event it checks the fragment's loading and
 * hasMore flags, and when the end of the list is on screen it asks the fragment for the next page
 * for the designer, starting at the number of reviews already held.
 */
package app.designer.review;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.usecase.PaginationQuery;

public class ReviewScrollListener extends RecyclerView.OnScrollListener {
    public final ReviewsFragment fragment;
    public final LinearLayoutManager layoutManager;

    public ReviewScrollListener(final ReviewsFragment fragment, final LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // Despite the name, true means a new request may start: nothing is in flight and more
        // reviews remain.
        final boolean loadingCompleted = !fragment.loading && fragment.hasMore;

        if (!loadingCompleted) {
            return;
        }

        // Request the next page once the end of the list comes into view.
        final int childCount = layoutManager.getChildCount();
        final int itemCount = layoutManager.getItemCount();
        // Example: first visible position 12 plus 8 children on screen reaches 20 items, so the
        // next page is requested.
        if (layoutManager.findFirstVisibleItemPosition() + childCount >= itemCount) {
            // Passes the designer id, 20 as the page size and the loaded count as the offset, so
            // with 40 reviews held the request starts at 40.
            final PaginationQuery query = new PaginationQuery<Integer>(fragment.designer.getId(), 20, fragment.reviews.size());
            fragment.loadReviews(query);
        }
    }
}
