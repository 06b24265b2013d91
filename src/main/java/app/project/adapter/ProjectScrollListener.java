/*
 * Loads more projects as the grid scrolls. When the fragment is idle, more items remain and the
 * end of the list is visible, it asks for the next page of the current state, with the offset set
 * to the number of projects already kept.
 */
package app.project.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.usecase.PaginationQuery;

public class ProjectScrollListener extends RecyclerView.OnScrollListener {
    public final ProjectsFragment fragment;
    public final GridLayoutManager layoutManager;

    public ProjectScrollListener(final ProjectsFragment fragment, final GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // True only when no request is running and the server reported more items.
        final boolean loadingCompleted = !fragment.loading && fragment.hasMore;

        if (!loadingCompleted) {
            return;
        }

        // Request the next page once the end of the list comes into view.
        final int childCount = layoutManager.getChildCount();
        final int itemCount = layoutManager.getItemCount();
        // Example: first visible position 16 plus 4 children reach 20 items, so the next page is
        // requested.
        if (layoutManager.findFirstVisibleItemPosition() + childCount >= itemCount) {
            // The offset counts the projects kept after the state filter in onProjectsLoaded.
            final PaginationQuery query = new PaginationQuery<Integer>(fragment.state.getStateId(), ProjectsFragment.pageSize, fragment.projects.size());
            fragment.loadProjects(query);
        }
    }
}
