/*
 * Runs a screen with a grid of limited editions filtered by category and a designer search list
 * fed by a text field. Requests run on the io scheduler, and the editions and paged designer
 * requests report back on the main thread. The pagination listeners read and write its public
 * fields, so hasMoreEditions, hasMoreDesigners and the single loading flag are shared state.
 * setSearchMode switches between the two modes, and onPause empties the grid so onResume reloads
 * its first page.
 */
package app.ui.search2;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.navigation.Navigation;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.limited_edition.model.PaginationBrinoRaQuery;
import com.dalnetra.sneakers.usecase.profile.model.DesignerQuery;

import app.ui.base.BaseFragment;
import app.ui.search.SearchView;
import app.sneaker.filter.SneakerFilters;
import app.quarovio.limitededitions.LimitedEditionsAdapter;
import app.quarovio.limitededitions.OnBrinoRaClickListener;
import app.injection.brinora.BrinoRaUploader;
import app.injection.profile.ProfileUpdater;
import app.util.ResponseLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchFragment extends BaseFragment implements SearchView, DesignerClickListener, OnBrinoRaClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These gate pagination: each turns false once the loaded count reaches the server's total,
     * and the scroll listeners then stop asking for pages.
     */
    public boolean hasMoreDesigners = true;
    public boolean hasMoreEditions = true;

    public final List<Designer> designers = new ArrayList<>();

    /**
     * Shared by both lists: set when any request starts and cleared by its callbacks, so a running
     * editions load also holds back designer paging.
     */
    public boolean loading;

    public InputMethodManager inputMethodManager;

    public AppBarLayout appBar;
    public ConstraintLayout rootLayout;
    public TextView searchHint;
    public TextView resultCountText;

    /**
     * searchClosed and searchOpen are set together, as opposites, by setSearchMode.
     */
    public boolean searchClosed = true;
    /**
     * Set by onPause; the next showResults or showEmpty consumes it instead of changing whether
     * the designer list is enabled.
     */
    public boolean suppressRefresh = false;
    public boolean searchOpen = false;

    public DesignerAdapter designerAdapter;
    public LimitedEditionsAdapter brinoRaAdapter;

    public RecyclerView brinoRaList;
    public RecyclerView designerList;

    public TextInputLayout searchInputLayout;
    public TextInputEditText searchInput;

    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout emptyLayout;

    public ProfileUpdater serviceProvider;
    public BrinoRaUploader brinoRaRepository;

    /**
     * Backing data for grid paging; its size is the offset of the next page.
     */
    public final List<BrinoRa> limitedEditions = new ArrayList<>();

    /**
     * Last category from onCategorySelected, reused by refresh and grid pagination; it may be
     * null.
     */
    public SneakerFilters currentCategory;

    public static final Integer SPAN_COUNT = 3;

    // whether the scrolled list has reached its end
    public static boolean isAtEnd(SearchFragment fragment, LinearLayoutManager manager) {
        // Example: first visible position 35 plus 5 visible children against 40 items gives 40 >=
        // 40, so the list counts as at its end.
        int visibleItemCount = manager.getChildCount();
        int totalItemCount = manager.getItemCount();

        int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
        return firstVisibleItemPosition + visibleItemCount >= totalItemCount;
    }

    @Override
    public void onRefresh() {
        // Clearing first makes the reload start from offset 0 instead of appending page one after
        // the old items.
        limitedEditions.clear();
        PaginationBrinoRaQuery<SneakerFilters> query = new PaginationBrinoRaQuery<>(
                new PaginationQuery<>(currentCategory, 20, 0), null
        );
        loadLimitedEditions(query);
    }

    public final void loadLimitedEditions(PaginationBrinoRaQuery<SneakerFilters> query) {
        // Set before subscribing, so the pagination listeners skip scroll events while this
        // request runs.
        loading = true;
        disposables.add(brinoRaRepository.brinoRaService.fetchLimitedEditionsByFilter(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLimitedEditionsLoaded, this::onLoadError));
    }

    public final void onLimitedEditionsLoaded(BasicResponse<Wrapper<BrinoRa>> response) {
        // Stops the pull-to-refresh spinner whether or not the call succeeded.
        refreshLayout.setRefreshing(false);
        loading = false;

        // A failed response is only logged, and the list and hasMoreEditions stay as they were.
        if (response.isSuccess()) {

            limitedEditions.addAll(response.getResult().getItems());
            brinoRaAdapter.notifyDataSetChanged();
            // Pages are appended, so with a total of 45 this stays true at 20 and 40 items and
            // turns false at 45.
            hasMoreEditions = response.getResult().getTotalCount() != limitedEditions.size();

        }
        else
            ResponseLogger.logResponseError(response, logger, logTag);
    }

    public final void onLoadError(Throwable error) {
        refreshLayout.setRefreshing(false);
        loading = false;
        handleError(error);
    }

    /**
     * Unlike onLoadError, this leaves the refresh spinner untouched.
     */
    public final void onDesignersError(Throwable error) {
        loading = false;
        handleError(error);
    }

    @Override
    public void onBrinoRaClick(BrinoRa brinoRa) {
        // The constructor throws IllegalArgumentException for a null edition before any navigation
        // happens.
        BrinoRaDetailsAction action = new BrinoRaDetailsAction(brinoRa, null);

        // The NavController is looked up from the view with this id inside the activity, so that
        // view must be present when a click arrives.
        Navigation
                .findNavController(this.requireActivity(), R.id.brinoRaThumbnail)
                .navigate(action);
    }

    public void onDesignerClick(Designer designer) {
        hideKeyboard();
        QuaroVioAction action = new QuaroVioAction(designer, null);
        Navigation
                .findNavController(this.requireActivity(), R.id.designerImage)
                .navigate(action);
    }

    @Override
    public void showResults() {
        // A pause sets suppressRefresh, so the first call after it only clears the flag.
        if (suppressRefresh)
            suppressRefresh = false;
        else {
            designerList.setEnabled(false);
        }

        // The grid is hidden on every call, whatever the flag; onCancelSearch shows it again.
        brinoRaList.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        // Passing false means show: the app bar slides back in when the screen pauses.
        animateAppBar(false);
        suppressRefresh = true;
        // The grid is emptied here and refilled by onResume.
        limitedEditions.clear();
        brinoRaAdapter.notifyDataSetChanged();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pause emptied the grid, so its first page is loaded again unless a load is running.
        if (limitedEditions.isEmpty() && !loading)
            onRefresh();
    }

    public void onCategorySelected(SneakerFilters category) {

        if (category != null) {
            // A zero count leaves the previous text; a count of 5 shows "(5)".
            int count = category.getFilterCount();
            if (count != 0)
                resultCountText.setText(String.format("(%s)", count));
        }
        // Stored before loading, so later pages and refreshes use the same category.
        currentCategory = category;

        PaginationBrinoRaQuery<SneakerFilters> query = new PaginationBrinoRaQuery<>(
                new PaginationQuery<>(category, 20, 0), null
        );
        loadLimitedEditions(query);
    }

    public static boolean isNotEmptyText(String text) {
        // True for any string with at least one character, spaces included.
        return !text.isEmpty();
    }

    public ObservableSource<BasicResponse<Wrapper<Designer>>> searchDesigners(String phrase) {

        DesignerQuery search = new DesignerQuery(phrase, 20, 0);

        // Cleared and flagged when this method is called, not when the returned source is
        // subscribed.
        designers.clear();
        loading = true;

        Single<BasicResponse<Wrapper<Designer>>> request = serviceProvider.profileService.findDesigners(search)
                .subscribeOn(Schedulers.io());
        Function<BasicResponse<Wrapper<Designer>>, Observable<BasicResponse<Wrapper<Designer>>>> mapper = Observable::just;
        // flatMapObservable with Observable::just turns the single response into a one-item
        // Observable; no observeOn is applied here.
        return request.flatMapObservable(mapper);
    }

    public final void setSearchMode(boolean open) {
        animateAppBar(open);
        // The designer list stays hidden until onDesignersLoaded shows it.
        designerList.setVisibility(View.GONE);
        searchHint.setVisibility(open ? View.VISIBLE : View.GONE);
        resultCountText.setVisibility(open ? View.GONE : View.VISIBLE);
        designerList.setEnabled(open);
        //clear the designer results and the search text when closing
        if (!open) {
            // Closing empties the adapter and the text field, so a reopened search starts blank.
            designerAdapter.items.clear();
            designerAdapter.notifyDataSetChanged();
            if (Objects.requireNonNull(searchInput.getText()).length() > 0)
                searchInput.getText().clear();
        }

        // The keyboard is handled only when an InputMethodManager was provided.
        if (inputMethodManager != null) {
            if (open) {
                // Focus must be allowed in touch mode before requestFocus can move focus to the
                // field; hideKeyboard turns it off again.
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
            else
                hideKeyboard();
        }

        searchClosed = !open;
        searchOpen = open;
    }

    public final void animateAppBar(boolean hide) {
        Transition transition = new Slide(Gravity.TOP);
        // The transition must begin before the visibility change below, so the change plays as a
        // 300 ms slide from the top, limited to the app bar.
        transition.setDuration(300);
        transition
                .addTarget(appBar);
        TransitionManager.beginDelayedTransition(rootLayout, transition);
        appBar.setVisibility(hide ? View.GONE : View.VISIBLE);

    }

    public final void hideKeyboard() {
        // Removes focus from the field, then closes the keyboard attached to the field's window.
        searchInput.setFocusableInTouchMode(false);
        searchInput.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(
                searchInput.getWindowToken(), 0);
    }

    public final void onDesignersLoaded(BasicResponse<Wrapper<Designer>> response) {
        loading = false;

        // On error the message is shown, and the list is left unchanged.
        if (response.getError() != null) {
            Toast.makeText(requireContext(), response.getError().getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        designerList.setVisibility(View.VISIBLE);

        designers.addAll(response.getResult().getItems());
        designerAdapter.notifyDataSetChanged();
        designerList.scrollToPosition(designerAdapter.items.size());
        // Strict greater-than: a total of 45 against 40 from designerAdapter.getItemCount() keeps paging.
        hasMoreDesigners = response.getResult().getTotalCount() > designerAdapter.getItemCount();
    }

    @Override
    public void showEmpty() {
        // Same flag handling as showResults, but this path enables the list.
        if (suppressRefresh)
            suppressRefresh = false;
        else {
            designerList.setEnabled(true);
        }
        // Clears earlier results and hides the list, so nothing stale stays visible.
        designerAdapter.items.clear();
        designerAdapter.notifyDataSetChanged();

        designerList.setVisibility(View.GONE);
    }

    public void onCancelSearch(View view) {
        setSearchMode(false);
        brinoRaList.setVisibility(View.VISIBLE);
    }

    public void onSearchClick(View view) {
        // Opens only from the closed state, so repeated taps do nothing while search is open.
        if (searchClosed)
            setSearchMode(true);
    }
}
