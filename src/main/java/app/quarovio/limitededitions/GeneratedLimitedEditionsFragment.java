/*
 * Subclass that wires LimitedEditionsFragment. onCreate reads the arguments and the application,
 * and onCreateView inflates the layout. onViewCreated makes the notifier call onViewChanged, which
 * looks up the views, takes the logger and service from the app component, sets up the grid,
 * adapter and swipe refresh, loads the first page, adds paging on scroll and observes the shared
 * view model for removals. onDestroyView clears the editions and drops the view references.
 */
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

import com.dalnetra.sneakers.AppComponent;

import java.util.HashMap;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

public final class GeneratedLimitedEditionsFragment extends LimitedEditionsFragment implements HasViews, OnViewChangedListener {

  public View rootView;
  public final OnViewChangedNotifier viewBinderHelper = new OnViewChangedNotifier();

  public GeneratedLimitedEditionsFragment() {
    new HashMap<>();
  }

  /**
   * Builder for making an instance with arguments; build puts the collected args on a new
   * fragment.
   */
  public static GeneratedLimitedEditionsFragment.Builder builder() {
    return new GeneratedLimitedEditionsFragment.Builder();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // super.onViewCreated is not called. The notifier calls onViewChanged for each listener that
    // onCreate registered.
    viewBinderHelper.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView.
    return rootView == null ? null : (T) rootView.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This fragment's viewBinderHelper is the current notifier only while super.onCreate runs;
    // the previous one is put back afterwards.
    OnViewChangedNotifier previousViewBinderHelper = OnViewChangedNotifier.replaceNotifier(this.viewBinderHelper);
    // Registers this fragment with its own notifier, which the line above made current.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle args_ = getArguments();
    if (args_!=null) {
      // A missing key keeps the field's default of false or 0, and isThisDesignerLoggedIn fills
      // isOwnDesigner.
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
    // router must be set before onViewChanged, which reads its component.
    this.router = UniqueApplication_.instance;
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewBinderHelper);
  }

  @Override
  public View onCreateView(  LayoutInflater inflater,   ViewGroup container,   Bundle savedInstanceState) {
    View superView = super.onCreateView(inflater, container, savedInstanceState);
    // The layout is inflated only when the superclass returns no view of its own.
    rootView = (superView==null) ? inflater.inflate(R.layout.fragment_limited_edition, container, false): superView;
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    editions.clear();
    this.rootView = null;
    // Cleared here so that views from a destroyed layout are not kept.
    this.recyclerView = null;
    this.swipeRefresh = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.brinoRaRecycler);
    this.swipeRefresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeContainer);
    // The logger and service are fetched here, once per view, rather than in onCreate.
    AppComponent component = (AppComponent) router.component;
    logger = component.loggerProvider.get();
    brinoRaService = component.brinoRaUploaderProvider.get();

    // Uses columnCount, which is 3, for a vertical grid of three columns.
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnCount.intValue(), RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);

    // This fragment is both click listener and marker; isOwnDesigner turns on the long-press
    // overlay.
    adapter = new LimitedEditionsAdapter(requireContext(), this, this, isOwnDesigner);
    recyclerView.setAdapter(adapter);
    adapter.setItems(editions);

    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue, null));

    // The first page starts at offset 0; loadEditions sets isLoading before the scroll listener is
    // attached.
    loadEditions(0);

    recyclerView.addOnScrollListener(new LimitedEditionsScrollListener(this, layoutManager));

    // Scoped to the activity, so deletions posted there by any fragment of that activity reach
    // onEditionRemoved while this view is alive.
    viewModel = new ViewModelProvider(requireActivity()).get(BrinoRaViewModel.class);
    viewModel.editions.observe(getViewLifecycleOwner(), this::onEditionRemoved);
  }

  public static class Builder extends FragmentBuilder<GeneratedLimitedEditionsFragment.Builder, LimitedEditionsFragment> {
    @Override
    public LimitedEditionsFragment build() {
      // args comes from FragmentBuilder and becomes the Bundle that onCreate reads.
      GeneratedLimitedEditionsFragment fragment = new GeneratedLimitedEditionsFragment();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
