/*
 * Requests the next page of flag reasons when the list is scrolled to its last item.
 */
package app.flag.reasons;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.usecase.PaginationQuery;

public class PaginationScrollListener extends RecyclerView.OnScrollListener {

  public final FlagReasonsFragment fragment;
  public final LinearLayoutManager layoutManager;

  public PaginationScrollListener(
      FlagReasonsFragment fragment,
      LinearLayoutManager layoutManager) {
    this.fragment = fragment;
    this.layoutManager = layoutManager;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // loading blocks a second request while one is pending, and hasMore blocks requests once every
    // reason is shown.
    boolean canLoadMore = !fragment.loading && fragment.hasMore;
    if (!canLoadMore) {
      return;
    }

    if (isScrolledToBottom()) {
      fragment.loadPage(new PaginationQuery<>(
          fragment.buildReasonQuery(), 20, fragment.adapter.getItemCount()));
    }
  }

  public boolean isScrolledToBottom() {
    int visibleItemCount = layoutManager.getChildCount();
    int totalItemCount = layoutManager.getItemCount();
    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
    // For example, 5 visible rows starting at position 15 of 20 give 20, which reaches the total
    // and counts as the bottom.
    return (visibleItemCount + firstVisibleItem) >= totalItemCount;
  }
}
