/*
 * Concrete flagged-users fragment that wires up the views for FlaggedUsersFragment. onCreate
 * installs its own notifier while it registers for view-change callbacks and creates the adapter,
 * and onCreateView inflates fragment_flagged_users. onViewCreated then fires onViewChanged, which
 * binds the views and pulls the logger and FlagService from the application component. It also
 * subscribes to WarningViewModel, starts the first page load, sets up the RecyclerView with paging
 * and the debounced search pipeline, and restores the saved scroll position. onDestroyView drops
 * the view references, so each new view goes through onViewChanged again.
 */
package app.flag.users;

import org.androidannotations.api.builder.FragmentBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.flag.model.FlaggedUserQuery;

import com.dalnetra.sneakers.AppComponent;
import app.flag.detail.WarningViewModel;
import app.flags.users.ui.FlaggedUsersAdapterWrapper;
import app.ui.search.SearchPresenter;
import app.ui.search.SearchTextWatcher;

import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import com.dalnetra.sneakers.domain.flag.FlaggedUser;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

public final class FlaggedUsersRootFragment extends FlaggedUsersFragment implements HasViews, OnViewChangedListener {

    public View rootView;

    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public FlaggedUsersRootFragment() {
        new HashMap<>();
    }

    /**
     * The builder's build creates a FlaggedUsersRootFragment and sets the builder's arguments on
     * it.
     */
    public static FlaggedUsersFragmentBuilder builder() {
        return new FlaggedUsersFragmentBuilder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Calls onViewChanged on this fragment, which looks views up through internalFindViewById,
        // so rootView must already be set by onCreateView.
        this.viewBinder.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no view before inflation or after onDestroyView drops rootView, so lookups return null
        // then.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept and put back at the end, so the swap lasts only while
        // this fragment initialises.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The application's component is later read from this field in onViewChanged for the
        // logger and FlagService.
        this.router = UniqueApplication_.instance;
        // The adapter must exist before super.onCreate and before onViewChanged assigns its presenter.
        this.adapter = new FlaggedUsersAdapterWrapper(this.getActivity(), this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A view from the superclass is used if it returns one; otherwise the layout is inflated
        // without attaching, leaving the container to attach it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_flagged_users, container, false);
        }
        return rootView;
    }

    /**
     * Drops every view reference so none outlives the destroyed view; onViewChanged binds them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // The adapter and flaggedUsers are not cleared, so the loaded list is there for the next
        // view.
        this.recyclerView = null;
        this.searchInput = null;
        this.swipeRefresh = null;
        this.searchLayout = null;
        this.cancelView = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup returns null when rootView is null.
        this.recyclerView = finder.internalFindViewById(R.id.flaggedUsersRecyclerView);
        this.searchInput = finder.internalFindViewById(R.id.searchInput);
        this.swipeRefresh = finder.internalFindViewById(R.id.swipeContainer);
        this.searchLayout = finder.internalFindViewById(R.id.searchLayout);
        this.cancelView = finder.internalFindViewById(R.id.cancel);
        if (this.cancelView != null) {
            // Cancel clears the text, hides the keyboard and then hides itself.
            this.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    FlaggedUsersRootFragment.this.clearSearch();
                    FlaggedUsersRootFragment.this.hideKeyboard();
                    FlaggedUsersRootFragment.this.cancelView.setVisibility(View.GONE);
                }
            });
        }
        final AppComponent component = (AppComponent) this.router.component;
        this.logger = component.loggerProvider.get();
        this.userRepository = component.flagServiceProvider.get();
        this.swipeRefresh.setOnRefreshListener(this);
        this.swipeRefresh.setColorSchemeColors(this.getResources().getColor(R.color.blue, null));
        final WarningViewModel searchFragmentViewModel = new ViewModelProvider(this.requireActivity()).get(WarningViewModel.class);
        // Bound to the view lifecycle, so the observer goes away with the view. A new observer
        // receives the current value, so after onActionComplete sets true and navigates back,
        // onSearchReset runs when this view comes up.
        searchFragmentViewModel.warningSent.observe(this.getViewLifecycleOwner(), this::onSearchReset);
        this.inputMethodManager = (InputMethodManager) this.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.adapter.presenter = this;
        // On the first binding flaggedUsers is empty, so the query is (no search text, 20, 0);
        // later bindings reuse the kept list.
        if (this.firstLoad) {
            this.firstLoad = false;
            final PaginationQuery<FlaggedUserQuery> paginationQuery = new PaginationQuery<>(new FlaggedUserQuery(), 20, this.flaggedUsers.size());
            this.fetchPage(paginationQuery);
        }
        final Context context = this.requireContext();
        // A new layout manager for each view; the scroll listener gets this same instance to
        // measure positions.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new FlaggedUsersScrollListener(this, layoutManager));
        final CompositeDisposable disposables = this.disposables;
        final SearchPresenter searchPresenter = new SearchPresenter(this);
        final PublishSubject<String> relay = PublishSubject.create();
        this.searchInput.addTextChangedListener(new SearchTextWatcher(searchPresenter, relay, this.searchInput));
        // Search input is debounced, empty queries are skipped
        final Observable<String> observable = relay.debounce(500L, TimeUnit.MILLISECONDS);
        final Predicate<String> predicate = FlaggedUsersFragment::isNotEmpty;
        // switchMap disposes an unfinished search when a newer query arrives, so stale results are
        // dropped. An error is handled inside and replaced by an empty stream, so the outer
        // subscription survives for later queries.
        final Observable<BasicResponse<Wrapper<FlaggedUser>>> flowable = observable.filter(predicate).switchMap(query -> Observable.wrap(this.searchUsers(query))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::handleError)
                .onErrorResumeNext(Observable.<BasicResponse<Wrapper<FlaggedUser>>>empty())).subscribeOn(Schedulers.io());
        final Scheduler scheduler = AndroidSchedulers.mainThread();
        // Search results reach the same handler as paged results, so they fill flaggedUsers and
        // set hasMore the same way.
        disposables.add(flowable.observeOn(scheduler).subscribe(this::onFlaggedUsersLoaded, this::handleError));
        final RecyclerView.LayoutManager layoutManager2 = this.recyclerView.getLayoutManager();
        if (layoutManager2 != null) {
            // Applied after the adapter is set, so the restored position refers to the list that
            // is shown.
            layoutManager2.onRestoreInstanceState(this.layoutManagerState);
        }
        this.searchLayout.setEndIconOnClickListener(this::onSearchEndIconClick);
        this.searchInput.setOnFocusChangeListener(this::onSearchFocusChanged);
    }

    /**
     * build creates a FlaggedUsersRootFragment, typed as FlaggedUsersFragment, with the arguments
     * collected by the builder.
     */
    public static class FlaggedUsersFragmentBuilder extends FragmentBuilder<FlaggedUsersFragmentBuilder, FlaggedUsersFragment> {
        @Override
        public FlaggedUsersFragment build() {
            FlaggedUsersFragment fragment = new FlaggedUsersRootFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
