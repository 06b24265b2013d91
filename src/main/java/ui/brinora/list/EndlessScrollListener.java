/*
 * Asks the list fragment for the next page when the grid has scrolled to its last item, unless a
 * load is running or no more items remain.
 */
package ui.brinora.list;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessScrollListener
		extends RecyclerView.OnScrollListener {
	
	public final BrinoRaListBaseFragment fragment;
	public final GridLayoutManager layoutManager;
	
	public EndlessScrollListener(
			BrinoRaListBaseFragment fragment,
			GridLayoutManager gridLayoutManager) {
		
		this.fragment = fragment;
		layoutManager = gridLayoutManager;
	}
	
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (fragment.loading || !fragment.hasMore)
			return;
		
		// Example: first visible position 12 plus 9 visible children gives 21, which meets a total
		// of 21, so a page at offset 21 is requested.
		int visibleCount = layoutManager.getChildCount();
		int totalCount = layoutManager.getItemCount();
		
		// request the next page once the end of the list is reached
		if (layoutManager.findFirstVisibleItemPosition() + visibleCount >= totalCount)
			fragment.loadEditions(
					fragment.buildQuery(
							fragment.editions.size()));
	}
}
