/*
 * Admin list of flagged users with paging, pull-to-refresh and text search. Pages are fetched
 * through the FlagService api on an IO thread and appended in onFlaggedUsersLoaded on the main
 * thread. That method also sets loading and hasMore, which FlaggedUsersScrollListener reads to
 * request the next page. Search results arrive through searchUsers and land in the same list
 * handler. showEmpty, onRefresh and onSearchReset reload the plain list from offset 0. The layout
 * manager state is saved in onSaveInstanceState and read back in onCreate.
 */
package app.flag.users;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.flag.FlaggedUser;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.flag.model.FlaggedUserQuery;

import com.dalnetra.sneakers.app.flag.FlagService;
import ui.admin.home.flags.ActionAdminHomeToFlaggedUserInfo;
import app.flags.users.ui.FlaggedUserActions;
import app.flags.users.ui.FlaggedUsersAdapter;
import app.ui.base.BaseFragment;
import app.ui.search.SearchUtils;
import app.ui.search.SearchView;
import app.util.ResponseLogger;
import androidx.navigation.Navigation;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

public class FlaggedUsersFragment extends BaseFragment implements FlaggedUserActions, SwipeRefreshLayout.OnRefreshListener, SearchView {

    public FlagService userRepository;
    public final List<FlaggedUser> flaggedUsers = new ArrayList<>();
    public FlaggedUsersAdapter adapter;
    public RecyclerView recyclerView;
    public TextInputEditText searchInput;
    public SwipeRefreshLayout swipeRefresh;
    public TextInputLayout searchLayout;
    public TextView cancelView;
    /**
     * True while a page or search request is pending; blocks the scroll listener.
     */
    public boolean loading;
    /**
     * Starts true so the first scroll to the end may fetch; onFlaggedUsersLoaded recomputes it.
     */
    public boolean hasMore = true;
    /**
     * Lets the subclass fetch the first page only on the first view binding, so a recreated view
     * reuses flaggedUsers.
     */
    public boolean firstLoad = true;
    /**
     * Scroll position read from the saved state in onCreate and applied when the view is bound.
     */
    public Parcelable layoutManagerState;
    public InputMethodManager inputMethodManager;
    /**
     * The latest page request, kept so reloadFlaggedUsers can cancel it.
     */
    private Disposable pageRequest;

    /**
     * Used as the filter on debounced search text; a null input throws a NullPointerException.
     */
    public static boolean isNotEmpty(String input) {
        return !input.isEmpty();
    }

    @Override
    public void onRefresh() {
        reloadFlaggedUsers();
    }

    public final void reloadFlaggedUsers() {
        // Cancelling first keeps a late page from being appended after the list is cleared.
        if (pageRequest != null) {
            pageRequest.dispose();
        }
        flaggedUsers.clear();
        adapter.notifyDataSetChanged();
        // A FlaggedUserQuery built without search text, the first 20 users from offset 0.
        PaginationQuery<FlaggedUserQuery> paginationQuery = new PaginationQuery<>(new FlaggedUserQuery(), 20, 0);
        fetchPage(paginationQuery);
    }

    public final void fetchPage(PaginationQuery<FlaggedUserQuery> paginationQuery) {
        // Set before subscribing, so the scroll listener cannot request the same offset twice.
        loading = true;
        pageRequest = userRepository.api.getFlaggedUsers(paginationQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFlaggedUsersLoaded, this::onLoadError);
        disposables.add(pageRequest);
    }

    public final void onLoadError(Throwable throwable) {
        // Clearing loading lets a later scroll retry; hasMore is left unchanged.
        swipeRefresh.setRefreshing(false);
        loading = false;
        handleError(throwable);
    }

    public void openUserDetail(FlaggedUser flaggedUser) {
        // The second argument is passed as null; navigation uses the controller that owns the
        // flaggedUsersRecyclerView view.
        final ActionAdminHomeToFlaggedUserInfo action = new ActionAdminHomeToFlaggedUserInfo(flaggedUser, null);
        Navigation.findNavController(requireActivity(), R.id.flaggedUsersRecyclerView).navigate(action);
    }

    /**
     * Treated as success when the response says so; each page is appended and
     * the whole list is handed to the adapter again.
     */
    public final void onFlaggedUsersLoaded(final BasicResponse<Wrapper<FlaggedUser>> response) {
        // Done before the success check, so failed responses also stop the spinner and unlock
        // paging.
        swipeRefresh.setRefreshing(false);
        loading = false;
        if (response.isSuccess()) {
            flaggedUsers.addAll(response.getResult().getItems());
            adapter.setItems(flaggedUsers);
            // With a server total of 30, pages of 20 and 10 give true and then false.
            hasMore = response.getResult().getTotalCount().intValue() != flaggedUsers.size();
        } else {
            ResponseLogger.logResponseError(response, logger, logTag);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // After the subclass's onDestroyView, recyclerView is null and no scroll state is saved.
        if (recyclerView != null) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                outState.putParcelable("layoutManagerState", layoutManager.onSaveInstanceState());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            layoutManagerState = savedInstanceState.getParcelable("layoutManagerState");
        }
    }

    @Override
    public void showResults() {
        SearchUtils.setup(this);
    }

    @Override
    public void showEmpty() {
        // Discards any search results and reloads the plain list from the first page.
        reloadFlaggedUsers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the field still had focus, dropping it goes through onSearchFocusChanged and turns
        // pull-to-refresh back on.
        searchInput.clearFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    public final void clearSearch() {
        // A null Editable means there is nothing to clear.
        if (searchInput.getText() == null) {
            return;
        }
        // Focus is taken before clearing, which through onSearchFocusChanged shows the cancel
        // button and disables pull-to-refresh.
        searchInput.requestFocus();
        searchInput.getText().clear();
    }

    public final void hideKeyboard() {
        // inputMethodManager is set during view binding, so an earlier call does nothing.
        if (inputMethodManager == null) {
            return;
        }
        searchInput.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Runs on warningSent; only true resets the search, hides the cancel button and reloads from
     * the first page. Clearing a non-empty search already reloads it (showEmpty), so it is reloaded
     * here only when the field was empty; two reloads would list every user twice.
     */
    public void onSearchReset(Boolean sent) {
        if (sent) {
            // Must be read before clearSearch empties the field.
            boolean searched = searchInput.getText() != null && searchInput.getText().length() > 0;
            clearSearch();
            cancelView.setVisibility(View.GONE);
            if (!searched) {
                reloadFlaggedUsers();
            }
        }
    }

    public void onSearchEndIconClick(View view) {
        clearSearch();
    }

    public void onSearchFocusChanged(View v, boolean hasFocus) {
        // The cancel button is shown on gaining focus but not hidden on losing it; pull-to-refresh
        // is off only while the field has focus.
        if (hasFocus) {
            cancelView.setVisibility(View.VISIBLE);
        }
        swipeRefresh.setEnabled(!hasFocus);
    }

    /**
     * Called inside the debounced switchMap, which runs on RxJava's computation scheduler, so UI
     * changes are posted to the main thread.
     */
    public ObservableSource<BasicResponse<Wrapper<FlaggedUser>>> searchUsers(String query) {
        // A search asks for the first 20 matches at offset 0, with true as the query's second
        // argument.
        PaginationQuery<FlaggedUserQuery> paginationQuery = new PaginationQuery<>(new FlaggedUserQuery(query, true), 20, 0);
        // The current list is cleared on the UI thread before the search request runs
        requireActivity().runOnUiThread(() -> {
            flaggedUsers.clear();
            adapter.notifyDataSetChanged();
            // Blocks scroll paging while the search request is pending; onFlaggedUsersLoaded or
            // onLoadError clears it.
            loading = true;
        });
        // Only the subscription moves to IO here; the caller adds observeOn for the main thread.
        Single<BasicResponse<Wrapper<FlaggedUser>>> single = userRepository.api.getFlaggedUsers(paginationQuery).subscribeOn(Schedulers.io());
        // Turns the Single into a one-item Observable, the type switchMap expects.
        return single.flatMapObservable(Observable::just);
    }

}
