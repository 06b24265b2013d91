/*
 * Loads the next page of designer results when the designer list is scrolled to its end. It reads
 * and writes SearchFragment's public state. It asks for a page only when nothing is loading, more
 * designers remain and the search text is non-empty. The fragment's onDesignersLoaded and
 * onDesignersError callbacks receive the result and reset loading.
 */
package app.ui.search2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.usecase.profile.model.DesignerQuery;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;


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
        if (!fragment.loading && fragment.hasMoreDesigners
                && SearchFragment.isAtEnd(fragment, layoutManager)) {

            if (fragment.searchInput.getText() != null && !fragment.searchInput.getText()
                    .toString().equalsIgnoreCase("")) {

                // The offset is the adapter's item count, so with 40 results shown the query asks
                // for 20 more starting at 40.
                DesignerQuery search = new DesignerQuery(fragment.searchInput.getText()
                        .toString(), 20, fragment.designerAdapter.getItemCount());
                // Set before subscribing, so scroll events during the request cannot start a
                // second one.
                fragment.loading = true;
                fragment.disposables.add(fragment.serviceProvider.profileService.findDesigners(search)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fragment::onDesignersLoaded, fragment::onDesignersError));
            }
        }
    }
}
