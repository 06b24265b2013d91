package app.quarovio.limitededitions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;

import app.AppComponent;

import java.util.HashMap;

/**
 * Subclass that reads the arguments, finds the views and fetches the dependencies for
 * LimitedEditionsFragment.
 */
public final class GeneratedLimitedEditionsFragment extends LimitedEditionsFragment implements s.a.a.b.a, s.a.a.b.b {

  public View rootView;
  public final s.a.a.b.c viewBinderHelper = new s.a.a.b.c();

  public GeneratedLimitedEditionsFragment() {
    new HashMap<>();
  }

  public static GeneratedLimitedEditionsFragment.Builder builder() {
    return new GeneratedLimitedEditionsFragment.Builder();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    viewBinderHelper.a(this);
  }

  @Override
  public <T extends View> T m(int id) {
    return rootView == null ? null : (T) rootView.findViewById(id);
  }

  @Override
  public void m0(Bundle savedInstanceState) {
    // This fragment's viewBinderHelper sits in the static s.a.a.b.c.b only while super.m0 runs;
    // the previous value is put back afterwards.
    s.a.a.b.c previousViewBinderHelper = s.a.a.b.c.b;
    s.a.a.b.c.b = this.viewBinderHelper;
    s.a.a.b.c.b(this);
    Bundle args_ = m;
    // Keys "isMostLiked", "designerId" and "isThisDesignerLoggedIn" are read. A missing key leaves
    // its field at its default, false or 0.
    if (args_!=null) {
      if (args_.containsKey("isMostLiked")) {
        this.showMostLiked = args_.getBoolean("isMostLiked");
      }
      if (args_.containsKey("designerId")) {
        this.designerId = args_.getInt("designerId");
      }
      if (args_.containsKey("isThisDesignerLoggedIn")) {
        this.isOwnDesigner = args_.getBoolean("isThisDesignerLoggedIn");
      }
    }
    this.router = UniqueApplication_.instance;
    super.m0(savedInstanceState);
    s.a.a.b.c.b = previousViewBinderHelper;
  }

  @Override
  public View onCreateView(  LayoutInflater inflater,   ViewGroup container,   Bundle savedInstanceState) {
    View superView = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to inflating fragment_limited_edition when the superclass returns no view.
    rootView = (superView==null) ? inflater.inflate(R.layout.fragment_limited_edition, container, false): superView;
    return rootView;
  }

  @Override
  public void s0() {
    // Repeats the base body, then drops the view references.
    L = true;
    editions.clear();
    this.rootView = null;
    this.recyclerView = null;
    this.swipeRefresh = null;
  }

  @Override
  public void z(s.a.a.b.a hasViews) {
    this.recyclerView = (RecyclerView) hasViews.m(R.id.brinoRaRecycler);
    this.swipeRefresh = (SwipeRefreshLayout) hasViews.m(R.id.swipeContainer);
    AppComponent component = (AppComponent) router.component;
    errorHandler = component.errorHandlerProvider.get();
    brinoRaService = component.brinoRaUploaderProvider.get();

    // Lays the grid out in columnCount columns, which is 3.
    GridLayoutManager layoutManager = new GridLayoutManager(M(), columnCount.intValue(), RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);

    // isOwnDesigner is passed as markerEnabled, so only then does a long press select an item.
    adapter = new LimitedEditionsAdapter(S0(), this, this, isOwnDesigner);
    recyclerView.setAdapter(adapter);
    adapter.setItems(editions);

    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setColorSchemeColors(U().getColor(R.color.blue, null));

    // loadEditions sets isLoading first, so the scroll listener added next does not request the
    // same page again.
    loadEditions(0);

    recyclerView.h(new LimitedEditionsScrollListener(this, layoutManager));

    // Fragments that use the same owner share this view model, so a deletion published by one is
    // removed from each observing list.
    viewModel = new ViewModelProvider(R0()).get(BrinoRaViewModel.class);
    viewModel.deletedEdition.observe(Z(), this::onEditionRemoved);
  }

  public static class Builder extends s.a.a.a.c<GeneratedLimitedEditionsFragment.Builder, LimitedEditionsFragment> {
  }
}
