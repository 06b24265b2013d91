/*
 * Shows a paged, pull-to-refresh list of BrinoRa editions loaded from a remote service, 20 at a
 * time, keyed by a timestamp cursor. fetchTimelinePage runs the request on the io scheduler and
 * delivers results on the main thread to onPageLoaded, which appends the page, sets the adapter
 * items, toggles the empty view and recomputes hasMorePages. PaginationScrollListener reads
 * loading, hasMorePages and limitedEditions to decide when to fetch the next page. Row views call
 * back here to toggle likes and open the details, comments and designer screens. Scroll state is
 * saved and read back under one bundle key.
 */
package app.brinora.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.injection.brinora.BrinoRaUploader;
import app.ui.base.BaseContentFragment;
import ui.common.DateFormatter;
import app.ui.gesture.GestureMarker;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.limited_edition.Like;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.TimestampPaginationQuery;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.ResponseLogger;
import androidx.navigation.Navigation;

public class BrinoRaFragment extends BaseContentFragment implements GestureMarker, SwipeRefreshLayout.OnRefreshListener {


    public RecyclerView recyclerView;
    public BrinoRaAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;

    public DateFormatter dateFormatter;
    public BrinoRaUploader remoteServices;

    /**
     * One list holds every loaded page. It is cleared before a reload, and its last element's
     * creation time is the cursor for the next page.
     */
    public final List<BrinoRa> limitedEditions = new ArrayList<>();
    /**
     * True from the start of a fetch until onPageLoaded or the error branch runs, so the scroll
     * listener never starts a second fetch in between.
     */
    public boolean loading;
    /**
     * Recomputed after each successful page. With totalCount 45 and 40 items held it stays true;
     * with 45 of 45 it becomes false.
     */
    public boolean hasMorePages = true;
    public Parcelable savedLayoutState;

    public boolean firstLoad = true;

    /**
     * Writes under "layoutManagerState", the same key onCreate reads back into savedLayoutState, so the
     * two strings must match.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        // When there is no view or layout manager, nothing is written, and onCreate then leaves
        // savedLayoutState null.
        if (recyclerView != null) {
            RecyclerView.LayoutManager recyclerLayout = recyclerView.getLayoutManager();
            if (recyclerLayout != null) {
                Parcelable layoutManagerState = recyclerLayout.onSaveInstanceState();
                outState.putParcelable("layoutManagerState", layoutManagerState);
            }
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedLayoutState = savedInstanceState.getParcelable("layoutManagerState");
        }
    }

    /**
     * The first page uses dateFormatter's timestamp and later pages use the last item's creation
     * time. loading is set before subscribing, so scrolls during the request are ignored.
     */
    public final void fetchTimelinePage(String timestamp) {
        loading = true;
        TimestampPaginationQuery requestArg = new TimestampPaginationQuery(20, timestamp);
        disposables.add(remoteServices.brinoRaService.fetchLimitedEditionsByTimestamp(requestArg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPageLoaded, throwable -> {
                    loading = false;
                    handleError(throwable);
                }));
    }

    /**
     * The list is cleared and the adapter notified before fetching, because onPageLoaded appends
     * with addAll. Without the clear, the first page would be added after the old rows.
     */
    @Override public void onRefresh() {
        limitedEditions.clear();
        adapter.notifyDataSetChanged();
        fetchTimelinePage(dateFormatter.getTimestampPattern());
    }

    /**
     * Only true triggers a reload. A null Boolean throws NullPointerException when it is unboxed.
     */
    public void onRefreshSignal(Boolean refresh) {
        if (!refresh) {
            return;
        }
        reloadFromStart();
    }

    /**
     * The local isLiked flag picks which call to make. The error branches call
     * notifyDataSetChanged so rows rebind, which re-enables the like button that BrinoRaItemView
     * disabled on click.
     */
    public void toggleLike(BrinoRa brinoRa)
    {
        if (brinoRa.isLiked()) {
            disposables.add(remoteServices.brinoRaService.unlikeBrinoRa(brinoRa)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> applyLikeResult(response, false, brinoRa), throwable -> {
                        adapter.notifyDataSetChanged();
                        handleError(throwable);
                    }));
        } else {
            disposables.add(remoteServices.brinoRaService.likeBrinoRa(brinoRa)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> applyLikeResult(response, true, brinoRa), throwable -> {
                        adapter.notifyDataSetChanged();
                        handleError(throwable);
                    }));
        }
    }

    /**
     * On failure the error is reported and the list is left unchanged. The row is found with
     * indexOf, so it matches through BrinoRa.equals. The new count comes from the server
     * rather than being adjusted locally.
     */
    public final void applyLikeResult(BasicResponse<Like> response, boolean liked, BrinoRa brinoRa) {
        if (!response.isSuccess()) {
            ResponseLogger.logResponseError(response, logger, logTag);
            // The rebind re-enables the like button disabled at click time.
            adapter.notifyDataSetChanged();
            return;
        }

        int index = limitedEditions.indexOf(brinoRa);
        // The item may be gone, for example if a refresh cleared the list while the request was
        // pending. The result is then dropped without a rebind.
        if (index < 0) {
            return;
        }
        limitedEditions.get(index).setLiked(liked);
        limitedEditions.get(index).setNumberOfLikes(response.getResult().getNumberOfLikes());

        adapter.notifyDataSetChanged();
    }

    public void openDetails(BrinoRa brinoRa) {
        // The directions constructor throws IllegalArgumentException for a null brinoRa. The nav
        // controller is found from the view with id viewDetailsTextView in the activity.
        BrinoRaDetailsDirections directions = new BrinoRaDetailsDirections(brinoRa, null);
        Navigation.findNavController(requireActivity(), R.id.viewDetailsTextView).navigate(directions);
    }

    public void openComments(BrinoRa brinoRa) {
        BrinoRaCommentsDirections directions = new BrinoRaCommentsDirections(brinoRa, null);
        Navigation.findNavController(requireActivity(), R.id.postsRecyclerView).navigate(directions);
    }

    /**
     * Same steps as onRefresh, used when the refresh signal is true.
     */
    public final void reloadFromStart(){
        limitedEditions.clear();
        adapter.notifyDataSetChanged();
        fetchTimelinePage(dateFormatter.getTimestampPattern());
    }

    public final void onPageLoaded(BasicResponse<Wrapper<BrinoRa>> response) {
        // The spinner and loading are reset before the success check, so a failed page still
        // unlocks pagination. In that case the list, empty view and hasMorePages keep their
        // previous values.
        refreshLayout.setRefreshing(false);
        loading = false;
        if (!response.isSuccess()) {
            ResponseLogger.logResponseError(response, logger, logTag);
            return;
        }
        limitedEditions.addAll(response.getResult().getItems());
        adapter.setItems(limitedEditions);

        // The empty view is judged on the whole accumulated list, not on the page just received.
        if (limitedEditions.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        int totalCount = response.getResult().getTotalCount();
        hasMorePages = totalCount > limitedEditions.size();
    }

}
