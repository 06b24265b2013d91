/*
 * Wires the limited-edition list to its layout and services. onCreate reads the sort mode and
 * designer id from the arguments and builds the adapter. Each new view then triggers
 * onViewChanged, which finds the recycler and refresh layout, takes the logger and repository from
 * the application component, attaches a three-column grid, loads the first page and adds the
 * endless scroll listener. onDestroyView drops the view references so the next view cycle binds
 * fresh ones.
 */
package ui.brinora.list;

import android.os.Bundle;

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


public final class BrinoRaListFragment
		extends BrinoRaListBaseFragment
		implements HasViews, OnViewChangedListener
{
	/**
	 * Set by onCreateView and cleared by onDestroyView; internalFindViewById returns null while it
	 * is null.
	 */
	public android.view.View rootView;

	public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

	public BrinoRaListFragment() {
		new HashMap<>();
	}

	public static BrinoRaListFragmentBuilder newBuilder() {
		return new BrinoRaListFragmentBuilder();
	}

	@Override
	public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
		// Runs onViewChanged through the notifier registered in onCreate, after onCreateView has
		// set rootView.
		injector.notifyViewChanged(this);
	}

	@Override
	public <T extends android.view.View> T internalFindViewById(int id) {
		return null == rootView ? null : (T) rootView.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		final OnViewChangedNotifier previousCurrent = OnViewChangedNotifier.replaceNotifier(injector);
		
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		
		Bundle bundle = getArguments();
		if (null != bundle) {
			// The keys match those EditionTabsAdapter writes; a missing key or bundle leaves the
			// field at its default of false or 0.
			if (bundle.containsKey("isMostLiked")) {
				mostLiked = bundle.getBoolean("isMostLiked");
			}
			if (bundle.containsKey("designerId")) {
				designerId = bundle.getInt("designerId");
			}
		}
		
		// Needed before onViewChanged, which reads router.component.
		router = UniqueApplication_.instance;
		
		// Made in onCreate so it survives view recreation, and onViewChanged gives it to each new recycler.
		adapter = new OwnedBrinoRaAdapter(getActivity(), this);
		
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousCurrent);
	}

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.fragment_limited_edition, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		rootView = null;
		recycler = null;
		refreshLayout = null;
	}

	@Override
	public void onViewChanged(HasViews finder) {
		recycler = (RecyclerView) finder.internalFindViewById(R.id.brinoRaRecycler);
		refreshLayout = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeContainer);
		
		logger = ((AppComponent) router.component)
				.loggerProvider.get();
		
		repository = ((AppComponent) router.component)
				.brinoRaUploaderProvider.get();
		
		setupToolbar();
		
		GridLayoutManager layoutManager = new GridLayoutManager(
				getContext(), SPAN_COUNT, RecyclerView.VERTICAL, false);
		
		recycler.setLayoutManager(layoutManager);
		recycler.setAdapter(adapter);
		adapter.setItems(editions);
		
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeColors(
				getResources().getColor(R.color.blue, null));
		
		// editions starts empty for each new view, since the base onDestroyView clears it, so the
		// first page is asked for at offset 0.
		loadEditions(buildQuery(0));
		
		// A new listener is added to each new recycler instance.
		recycler.addOnScrollListener(
				new EndlessScrollListener(
						this, layoutManager));
		
	}

	/**
	 * build attaches the collected arguments, so onCreate can read them.
	 */
	public static class BrinoRaListFragmentBuilder extends FragmentBuilder<BrinoRaListFragmentBuilder, BrinoRaListBaseFragment> {
		@Override
		public BrinoRaListBaseFragment build() {
			BrinoRaListFragment fragment = new BrinoRaListFragment();
			fragment.setArguments(args);
			return fragment;
		}
	}
}
