/*
 * Pages the flagged user's flags as the list scrolls. On each scroll, when the fragment is neither
 * loading nor out of flags, it checks whether the last item is on screen. If so, it asks the
 * fragment for 20 more flags, starting at the adapter's current item count.
 */
package app.flag.detail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.usecase.PaginationQuery;

public class FlagsScrollListener extends RecyclerView.OnScrollListener {
    public final FlaggedUserInfoFragment fragment;
    public final LinearLayoutManager layoutManager;

    public FlagsScrollListener(FlaggedUserInfoFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // loadingFlags, set by loadFlags, keeps the many scroll callbacks of one gesture from
        // sending duplicate requests.
        if (!fragment.loadingFlags && fragment.hasMoreFlags) {
                // Example: 10 rows visible starting at position 30 of 40 gives 10 + 30 >= 40, so
                // the next page is requested.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Request the next page once the end of the list becomes visible
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                    // The offset is the number of items already shown: with 40 in the adapter, the
                    // query is (userId, 20, 40).
                    PaginationQuery<Integer> paginationQuery = new PaginationQuery<>(fragment.user.getFlaggedUserInfo().getId(), 20, fragment.flagsAdapter.getItemCount());
                    fragment.loadFlags(paginationQuery);
                }
        }
    }

}
