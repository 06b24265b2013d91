package app.ui.search2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.usecase.profile.model.DesignerQuery;

import l.b.o.a.a;

public class FragmentPaginationListener extends RecyclerView.OnScrollListener {

    public final SearchFragment fragment;
    public final LinearLayoutManager layoutManager;

    public FragmentPaginationListener(SearchFragment fragment,
                                      LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Pages only when no request is running, more results remain and the end of the list is
        // visible.
        if (!fragment.loading && fragment.hasMoreDesigners
                && SearchFragment.isAtEnd(fragment, layoutManager)) {

            // Blank search text sends nothing; whitespace-only text still queries.
            if (fragment.searchInput.getText() != null && !fragment.searchInput.getText()
                    .toString().equalsIgnoreCase("")) {

                DesignerQuery search = new DesignerQuery(fragment.searchInput.getText()
                        .toString(), 20, fragment.designerAdapter.a());
                // Set before sending so further scroll events during the request add no duplicate
                // page.
                fragment.loading = true;
                fragment.disposables.c(fragment.serviceProvider.service.findDesigners(search)
                        .n(l.b.t.a.b_3)
                        .k(a.a())
                        .l(fragment::onDesignersLoaded, fragment::handleError));
            }
        }
    }
}
