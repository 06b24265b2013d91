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

import g.o.z;

import app.sneakers.core.AppComponent;
import app.brinora.ui.ContextBrinoRaAdapter;
import app.brinora.ui.BrinoRaFragment;
import app.brinora.ui.PaginationScrollListener;
import app.brinora.ui.RefreshViewModel;
import ui.common.DateFormatter;

import java.util.HashMap;

public final class HomeFragment_ extends BrinoRaFragment
    implements s.a.a.b.a, s.a.a.b.b {

  public View rootView;

  public final s.a.a.b.c viewInjector = new s.a.a.b.c();

  public HomeFragment_() {
    new HashMap<>();
  }

  @Override
  public void m0(Bundle savedInstanceState) {
    // Make this fragment's notifier current while the parent creation runs
    s.a.a.b.c oldInjector = s.a.a.b.c.b;
    s.a.a.b.c.b = viewInjector;
    s.a.a.b.c.b(this);
    application = UniqueApplication_.instance;
    // Created once here, not in z, and s0 does not clear them, so the adapter and its items carry
    // over when the view is rebuilt.
    dateFormatter = new DateFormatter(J(), this);
    adapter = new ContextBrinoRaAdapter(J(), this);
    super.m0(savedInstanceState);
    s.a.a.b.c.b = oldInjector;
  }

  @Override
  public View q0(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = super.q0(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_home, container, false);
    }
    return rootView;
  }

  @Override
  public void K0(View view, Bundle savedInstanceState) {
    viewInjector.a(this);
  }

  @Override
  public void s0() {
    L = true;
    rootView = null;
    this.recyclerView = null;
    this.emptyView = null;
    this.refreshLayout = null;
  }

  @Override
  public void z(s.a.a.b.a source) {
    this.recyclerView = (RecyclerView) source.m(R.id.postsRecyclerView);
    this.emptyView = (ConstraintLayout) source.m(R.id.noPostsLayout);
    this.refreshLayout = (SwipeRefreshLayout) source.m(R.id.swipeContainer);
    AppComponent component = (AppComponent) application.component;
    session = component.sessionProvider.get();
    postsRepository = component.postsRepositoryProvider.get();
    R0();
    // Orientation 1 is vertical; items are not reversed.
    LinearLayoutManager manager = new LinearLayoutManager(1, false);
    recyclerView.setLayoutManager(manager);
    recyclerView.setAdapter(adapter);
    adapter.listener = this;
    // The pagination listener shares this layout manager, so it must be the one set on the list.
    recyclerView.h(new PaginationScrollListener(this, manager));
    RecyclerView.m_2 layoutManager = recyclerView.getLayoutManager();
    if (layoutManager != null) {
      // Restores the saved scroll position when a layout manager is present.
      layoutManager.A0(savedLayoutState);
    }
    new z(R0()).a(RefreshViewModel.class).refreshEvent.e(Z(), this::onRefreshRequested);
    // Posts are requested only on the first bind; later binds reuse limitedEditions and just show
    // the empty view (0 visible, 8 gone) when it has no items.
    if (firstLoad) {
      loadPosts(dateFormatter.currentDate());
      firstLoad = false;
    } else {
      emptyView.setVisibility(limitedEditions.isEmpty() ? 0 : 8);
    }
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setColorSchemeColors(U().getColor(R.color.blue, null));
  }

  @Override
  public <T extends View> T m(int id) {
      return rootView == null ? null : rootView.findViewById(id);
  }
}
