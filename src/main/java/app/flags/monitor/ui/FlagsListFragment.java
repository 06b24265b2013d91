/*
 * Loads flags page by page from the flag service into a list that the adapter shows, and opens the
 * flag detail screen on a click. loadFlags sets loading, runs the request on an io thread and
 * delivers the result on the main thread. The result goes to onFlagsLoaded or onLoadError, and
 * both clear loading and stop the refresh spinner. Pull-to-refresh cancels the request in flight,
 * empties the list and reloads from offset 0. The pagination scroll listener reads loading and
 * hasMore to decide whether to request another page. A subclass must assign flagsAdapter, the two
 * views and flagsService before any load.
 */
package app.flags.monitor.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnetra.sneakers.app.flag.FlagService;
import ui.admin.home.flags.ActionAdminHomeToFlagInfo;
import app.flag.ui.FlagAdapter;
import app.flag.ui.FlagClickListener;
import app.ui.base.BaseFragment;
import app.util.ResponseLogger;
import androidx.navigation.Navigation;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.flag.Flag;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;

import java.util.ArrayList;
import java.util.List;

public class FlagsListFragment
        extends BaseFragment
        implements FlagClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared with the scroll listener, so every page request asks for the same count.
     */
    public static final Integer PAGE_SIZE = 20;

    public FlagAdapter flagsAdapter;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    public FlagService flagsService;

    /**
     * True while a page request is in flight. It stops the scroll listener from starting a second
     * request at the same time.
     */
    public boolean loading;

    /**
     * Accumulates every page loaded so far. Its size is what gets compared with the server's total
     * count.
     */
    public final List<Flag> flags = new ArrayList<>();

    public boolean hasMore = true;

    /**
     * Kept so that onRefresh can cancel the request in flight. It is also added to the base class
     * disposables.
     */
    private Disposable pageRequest;


    @Override
    public void onRefresh() {
        // Disposing before clearing means a late page from the old request cannot be appended to
        // the freshly emptied list.
        if (this.pageRequest != null) {
            this.pageRequest.dispose();
        }
        this.flags.clear();
        this.flagsAdapter.notifyDataSetChanged();
        this.loadFlags(new PaginationQuery<>(PAGE_SIZE, 0));
    }

    public final void loadFlags(final PaginationQuery<Integer> query) {
        this.loading = true;
        this.pageRequest = this.flagsService.api.getFlags(query)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onFlagsLoaded,
                                this::onLoadError);
        this.disposables.add(this.pageRequest);
    }

    public final void onLoadError(Throwable error) {
        this.swipeRefresh.setRefreshing(false);
        this.loading = false;
        this.handleError(error);
    }

    public final void onFlagsLoaded(BasicResponse<Wrapper<Flag>> flagResponse) {
        this.swipeRefresh.setRefreshing(false);
        this.loading = false;

        // On failure the list and hasMore stay unchanged. The next scroll therefore asks for the
        // same offset again.
        if (!flagResponse.isSuccess()) {
            ResponseLogger.logResponseError(flagResponse, this.logger, this.logTag);
            return;
        }

        this.flags.addAll(flagResponse.getResult().getItems());
        this.flagsAdapter.notifyDataSetChanged();
        // With a total of 45, the flag stays true after the first page (20) and the second (40),
        // and turns false once the third page brings the size to 45.
        this.hasMore = flagResponse.getResult().getTotalCount() != this.flags.size();
    }

    @Override
    public void onDestroyView() {
        // Emptying the list lets a recreated view start again from offset 0, because the subclass
        // uses flags.size() as its first offset.
        this.flags.clear();
        super.onDestroyView();
    }

    @Override
    public void onFlagClicked(Flag flag) {
        final ActionAdminHomeToFlagInfo direction = new ActionAdminHomeToFlagInfo(flag, null);

        // The nav controller is looked up from the view with ID flagsRecyclerView in the activity.
        Navigation.findNavController(this.requireActivity(), R.id.flagsRecyclerView).navigate(direction);
    }

}
