/*
 * Requests the next page of limited editions when the grid is scrolled to its end, as long as
 * nothing is loading and more editions remain. isAtEnd accepts the GridLayoutManager because it
 * extends LinearLayoutManager.
 */
package app.ui.search2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.limited_edition.model.PaginationBrinoRaQuery;

import app.sneaker.filter.SneakerFilters;

public class GridPaginationListener extends RecyclerView.OnScrollListener {

    public final SearchFragment fragment;
    public final GridLayoutManager layoutManager;

    public GridPaginationListener(SearchFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!fragment.loading && fragment.hasMoreEditions
                && SearchFragment.isAtEnd(fragment, layoutManager)) {

            // Page size is 20, the category is the grid's current one, and the offset is the count
            // already held, e.g. 40 held gives a request from offset 40.
            PaginationBrinoRaQuery<SneakerFilters> query = new PaginationBrinoRaQuery<>(
                    new PaginationQuery<>(fragment.currentCategory, 20, fragment.limitedEditions.size()), null);
            fragment.loadLimitedEditions(query);
        }
    }

}
