/*
 * Binds the home posts list onto BrinoRaFragment's fields. onCreate sets router and builds the
 * date formatter and adapter before the parent creation runs. onCreateView inflates fragment_home
 * unless the parent supplies a view, and onViewCreated runs onViewChanged. That method finds the
 * list, the empty view and the swipe container, fetches the logger and uploader, and attaches the
 * adapter with a vertical layout manager and a pagination scroll listener. It then restores the
 * saved scroll state and observes refresh signals. The first bind requests the first timeline
 * page, while later binds reuse the items already loaded.
 */
package com.dalnetra.sneakers.ui.home.posts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;

import androidx.lifecycle.ViewModelProvider;

import com.dalnetra.sneakers.AppComponent;
import app.brinora.ui.ContextBrinoRaAdapter;
import app.brinora.ui.BrinoRaFragment;
import app.brinora.ui.PaginationScrollListener;
import app.brinora.ui.RefreshViewModel;
import ui.common.DateFormatter;

import java.util.HashMap;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_ extends BrinoRaFragment
    implements HasViews, OnViewChangedListener {

  public View rootView;

  public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public HomeFragment_() {
    new HashMap<>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Make this fragment's notifier current while the parent creation runs
    OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    // Registration attaches to the current notifier, so it must follow replaceNotifier for
    // viewInjector to reach onViewChanged.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    router = UniqueApplication_.instance;
    // Created once here, not in onViewChanged, and onDestroyView does not clear them, so the adapter and its items carry
    // over when the view is rebuilt.
    dateFormatter = new DateFormatter(getActivity(), this);
    adapter = new ContextBrinoRaAdapter(getActivity(), this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(oldInjector);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // The layout is inflated only when the parent returns no view; it is not attached to the
    // container here.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_home, container, false);
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void onDestroyView() {
    // The adapter, firstLoad and limitedEditions are kept, so a rebuilt view shows the earlier
    // posts without refetching.
    super.onDestroyView();
    rootView = null;
    this.recyclerView = null;
    this.emptyView = null;
    this.refreshLayout = null;
  }

  @Override
  public void onViewChanged(HasViews source) {
    this.recyclerView = (RecyclerView) source.internalFindViewById(R.id.postsRecyclerView);
    this.emptyView = (ConstraintLayout) source.internalFindViewById(R.id.noPostsLayout);
    this.refreshLayout = (SwipeRefreshLayout) source.internalFindViewById(R.id.swipeContainer);
    AppComponent component = (AppComponent) router.component;
    logger = component.loggerProvider.get();
    // Dependencies come from router's component, which onCreate sets before any view exists.
    remoteServices = component.brinoRaUploaderProvider.get();
    // Items are not reversed.
    LinearLayoutManager manager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(manager);
    recyclerView.setAdapter(adapter);
    // The adapter's listener is reassigned to this fragment on every bind.
    adapter.listener = this;
    // The pagination listener gets the same manager instance that is set on the list.
    recyclerView.addOnScrollListener(new PaginationScrollListener(this, manager));
    // Restores savedLayoutState into the manager just attached, so the scroll position can carry
    // over a view rebuild; savedLayoutState is not written here.
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager != null) {
      layoutManager.onRestoreInstanceState(savedLayoutState);
    }
    // Observing with the view's lifecycle owner removes the observer when the view is destroyed,
    // so rebinds do not stack observers on refreshTrigger.
    new ViewModelProvider(requireActivity()).get(RefreshViewModel.class).refreshTrigger.observe(getViewLifecycleOwner(), this::onRefreshSignal);
    // Posts are requested only on the first bind; later binds reuse limitedEditions and just show
    // the empty view when it has no items.
    if (firstLoad) {
      // The first page request is passed the formatter's timestamp pattern.
      fetchTimelinePage(dateFormatter.getTimestampPattern());
      firstLoad = false;
    } else {
      emptyView.setVisibility(limitedEditions.isEmpty() ? View.VISIBLE : View.GONE);
    }
    refreshLayout.setOnRefreshListener(this);
    // Passing a null theme resolves the blue colour from the resources alone.
    refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue, null));
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
      // Returns null when no view exists, so lookups outside the view lifetime give null instead
      // of throwing.
      return rootView == null ? null : rootView.findViewById(id);
  }
}
