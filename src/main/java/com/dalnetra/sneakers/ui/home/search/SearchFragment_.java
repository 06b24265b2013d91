/*
 * Subclass of SearchFragment that binds its views and wires up the search screen. onCreate makes
 * this object's notifier the current one while the base onCreate runs. onCreateView inflates
 * fragment_search unless the base class returns a view. onViewCreated then fires onViewChanged,
 * which looks up views by id, takes dependencies from the application component, sets up the two
 * lists, the swipe refresh and the debounced designer search, and starts the first load.
 * internalFindViewById reads contentView_, so lookups only find views between onCreateView and
 * onDestroyView, which clears contentView_ and the eight fields bound from the layout.
 */
package com.dalnetra.sneakers.ui.home.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import app.sneaker.filter.SneakerFilterViewModel;
import app.quarovio.limitededitions.LimitedEditionsAdapter;
import app.ui.search.SearchPresenter;
import app.ui.search2.DesignerAdapter;
import app.ui.search2.FragmentPaginationListener;
import app.ui.search2.FragmentTouchListener;
import app.ui.search2.GridPaginationListener;
import app.ui.search2.SavedDesignerAdapter;
import app.ui.search2.SearchFragment;
import app.ui.search.SearchTextWatcher;
import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.limited_edition.model.PaginationBrinoRaQuery;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public final class SearchFragment_ extends SearchFragment implements HasViews, OnViewChangedListener {

    /**
     * Receives the listener registered in onCreate, which is this fragment; onViewCreated uses it
     * to tell that listener the views now exist.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, and then
     * internalFindViewById returns null.
     */
    public View contentView_;

    public SearchFragment_() {
        new HashMap();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Returns null rather than throwing when there is no view, for example after
        // onDestroyView.
        if(contentView_ == null) return null;
        return contentView_.findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier;
        // While onViewChangedNotifier_ is current, the registration on the next line attaches this
        // fragment to it; the previous notifier is restored at the end so later registrations
        // elsewhere do not land here.
        previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The router kept here is read again in onViewChanged to reach the application component.
        this.router = UniqueApplication_.instance;
        FragmentActivity activity = getActivity();
        // The adapter is created before any view exists; onViewChanged later sets its listener and
        // items and attaches it to designerList.
        this.designerAdapter = new SavedDesignerAdapter(activity, this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class is used as is; otherwise fragment_search is inflated
        // without attaching it to container, since the fragment manager adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_search, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping these references lets the destroyed view hierarchy be freed while the fragment
        // object itself stays alive, for example on the back stack.
        super.onDestroyView();
        contentView_ = null;
        searchInputLayout = null;
        searchInput = null;
        emptyLayout = null;
        designerList = null;
        searchHint = null;
        brinoRaList = null;
        resultCountText = null;
        refreshLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById on contentView_, so an id missing from the
        // layout leaves that field null.
        searchInputLayout = (TextInputLayout) hasViews.internalFindViewById(R.id.searchLayout);
        searchInput = (TextInputEditText) hasViews.internalFindViewById(R.id.searchInput);
        designerList = (RecyclerView) hasViews.internalFindViewById(R.id.designersRecyclerView);
        emptyLayout = (ConstraintLayout) hasViews.internalFindViewById(R.id.searchFragmentRoot);
        searchHint = (TextView) hasViews.internalFindViewById(R.id.cancel);
        brinoRaList = (RecyclerView) hasViews.internalFindViewById(R.id.brinoRaRecyclerView);
        resultCountText = (TextView) hasViews.internalFindViewById(R.id.filters);
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeContainer);
        // Only this listener has a null check; tapping the view navigates to the filter screen
        // with an empty Bundle.
        TextView filterButton = resultCountText;
        if (filterButton != null) {
            filterButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    Navigation.findNavController(requireActivity(), R.id.filters).navigate(R.id.action_searchFragment_to_filterBrinoRaFragment_, new Bundle());
                }
            });
        }
        // The dependencies must be read here, before anything below uses logger, serviceProvider
        // or brinoRaRepository.
        AppComponent applicationComponent = (AppComponent) this.router.component;
        this.logger = applicationComponent.loggerProvider.get();
        this.serviceProvider = applicationComponent.profileUpdaterProvider.get();
        this.brinoRaRepository = applicationComponent.brinoRaUploaderProvider.get();
        // refreshLayout, designerList, brinoRaList, searchInput and searchHint are used
        // without null checks, so a layout lacking one of them throws here or below.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue, null));
        // appBar and rootLayout come from the hosting activity, not this fragment's view, so
        // requireActivity throws if the fragment is detached.
        appBar = (AppBarLayout) requireActivity().findViewById(R.id.toolbarLayout);
        rootLayout = (ConstraintLayout) requireActivity().findViewById(R.id.rootActivity);
        DesignerAdapter adapter = designerAdapter;
        adapter.listener = this;
        // The adapter receives the designers list the fragment already holds, so a rebuilt view
        // shows those items at once.
        adapter.setItems(designers);
        inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Orientation 1 is vertical and false keeps normal order; the grid below uses the same
        // values with SPAN_COUNT columns.
        LinearLayoutManager searchedDesignerLayoutManager = new LinearLayoutManager(requireContext(), 1, false);
        designerList.setLayoutManager(searchedDesignerLayoutManager);
        designerList.setAdapter(designerAdapter);
        // A new LimitedEditionsAdapter is made for every view, unlike designerAdapter, which is
        // made once in onCreate.
        brinoRaAdapter = new LimitedEditionsAdapter(requireActivity(), this, false);
        GridLayoutManager brinoRaLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT, 1, false);
        brinoRaList.setLayoutManager(brinoRaLayoutManager);
        brinoRaList.setAdapter(brinoRaAdapter);
        brinoRaAdapter.setItems(limitedEditions);
        // Restores search mode when the flag shows it was open before the view was rebuilt.
        if (searchOpen) {
            setSearchMode(true);
        }
        searchInput.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                onSearchClick(view);
            }
        });
        // Text typed into the search input is passed on after a 500 ms window, empty text is dropped,
        // and the designer search results are delivered on the main thread
        CompositeDisposable disposables = this.disposables;
        SearchPresenter searchPresenter = new SearchPresenter(this);
        TextInputEditText input = this.searchInput;
        PublishSubject<String> searchSubject = PublishSubject.create();
        input.addTextChangedListener(new SearchTextWatcher(searchPresenter, searchSubject, input));
        Observable<String> searchQueries = searchSubject.debounce(500L, TimeUnit.MILLISECONDS);
        Predicate<String> notEmptyPredicate = SearchFragment::isNotEmptyText;
        // switchMap drops a search still running when a newer query arrives, so only the latest
        // text's results are delivered. For example, typing "ai" and then "air" within 500 ms
        // emits only "air". subscribeOn(io) moves the upstream work off the main thread.
        Observable<BasicResponse<Wrapper<Designer>>> designerSearch = searchQueries.filter(notEmptyPredicate).switchMap(this::searchDesigners).subscribeOn(Schedulers.io());
        // Results reach onDesignersLoaded and failures reach onDesignersError; the subscription is kept
        // in disposables together with the others.
        disposables.add(designerSearch.observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDesignersLoaded, this::onDesignersError));
        // Each scroll listener is given the layout manager of its own list.
        designerList.addOnScrollListener(new FragmentPaginationListener(this, searchedDesignerLayoutManager));
        searchHint.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                onCancelSearch(view);
            }
        });
        designerList.addOnItemTouchListener(new FragmentTouchListener(this));
        brinoRaList.addOnScrollListener(new GridPaginationListener(this, brinoRaLayoutManager));
        // The view model is scoped to the activity, so it outlives this fragment's view and is
        // shared by everything using the same activity.
        SneakerFilterViewModel filterViewModel = new ViewModelProvider(requireActivity()).get(SneakerFilterViewModel.class);
        // No filter chosen yet: load the first page with the default filters
        if (filterViewModel.filters.getValue() == null) {
            PaginationQuery query = new PaginationQuery<>(currentCategory, 20, 0);
            loadLimitedEditions(new PaginationBrinoRaQuery<>(query, null));
        }
        // Observing with the view lifecycle owner stops delivery once the view is destroyed.
        // LiveData also delivers a value that is already set when the observer attaches, so if
        // filters exist, onCategorySelected starts the load instead of the block above.
        filterViewModel.filters.observe(getViewLifecycleOwner(), this::onCategorySelected);
    }
}
