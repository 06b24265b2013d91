/*
 * Pages the flagged-users list as it scrolls. On each scroll, when the fragment is neither loading
 * nor out of users, it checks whether the last item is on screen. If so, it fetches 20 more users
 * with an empty FlaggedUserQuery, starting at the adapter's current item count.
 */
package app.flag.users;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.flag.model.FlaggedUserQuery;

public class FlaggedUsersScrollListener extends RecyclerView.OnScrollListener {
    public final FlaggedUsersFragment fragment;
    public final LinearLayoutManager layoutManager;

    public FlaggedUsersScrollListener(FlaggedUsersFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // loading, set by fetchPage and by searchUsers, keeps repeated scroll callbacks from
        // sending duplicate requests.
        if (!fragment.loading && fragment.hasMore) {
                // Example: 8 rows visible starting at position 12 of 20 gives 8 + 12 >= 20, so the
                // next page is requested.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Request the next page once the end of the list becomes visible
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                    // The offset is the number of items shown: with 20 in the adapter the query is
                    // (no search text, 20, 20).
                    PaginationQuery<FlaggedUserQuery> paginationQuery = new PaginationQuery<>(new FlaggedUserQuery(), 20, fragment.adapter.getItemCount());
                    fragment.fetchPage(paginationQuery);
                }
        }
    }

}
