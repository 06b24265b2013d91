/*
 * Starts loading the next page of projects when a grid list is scrolled to its end. It reads the
 * fragment's loading and hasMore flags, its current filter and the size of its loaded list, and
 * calls the fragment's loadProjects.
 */
package project.details;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.usecase.PaginationQuery;

public class PaginationScrollListener extends RecyclerView.OnScrollListener {

    public final ProjectDetailsFragment fragment;
    public final GridLayoutManager layoutManager;

    public PaginationScrollListener(ProjectDetailsFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Does nothing while a request is in flight or after the last response reported no further
        // items, so one scroll gesture cannot start duplicate requests.
        if (fragment.loading || !fragment.hasMore) {
            return;
        }
        // request the next page once the end of the list is reached
        if (layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
            // The offset is the number of items already loaded: with 40 loaded, this asks for 20
            // items starting at 40.
            fragment.loadProjects(new PaginationQuery<>(fragment.currentFilter, 20, fragment.projects.size()));
        }
    }
}
