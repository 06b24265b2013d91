package app.flags.monitor.ui;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnetra.sneakers.AppComponent;
import app.flag.ui.FlagAdapter;
import app.flag.ui.FlagAdapterContext;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.usecase.PaginationQuery;

import java.util.HashMap;

public final class MonitorFlagsFragment
        extends FlagsListFragment
        implements HasViews, OnViewChangedListener {

    public View rootView;

    public MonitorFlagsFragment() {
        new HashMap<>();
    }

    public static FlagsFragmentBuilder builder() {
        return new FlagsFragmentBuilder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding waits until the view exists, because onViewChanged looks up views in rootView.
        binder.notifyViewChanged(this);
    }

    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Returns null before onCreateView has produced a view, or after onDestroyView has cleared it.
        return (rootView == null ? null : (T) rootView.findViewById(viewId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Register this fragment with its own notifier, then restore the previous one.
        OnViewChangedNotifier parentBinder = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // router and the adapter must exist before super.onCreate runs and before onViewChanged, which reads both.
        this.router = UniqueApplication_.instance;
        this.flagsAdapter = new FlagAdapterContext(this.getActivity(), this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(parentBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from the superclass if one is returned, otherwise inflates the monitor
        // layout.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_monitor_flags, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references so the destroyed view is not retained. super.onDestroyView has already
        // cleared the flags list.
        rootView = null;
        recyclerView = null;
        swipeRefresh = null;
    }

    @Override
    public void onViewChanged(HasViews views) {
        this.recyclerView = ((RecyclerView) views.internalFindViewById(R.id.flagsRecyclerView));
        this.swipeRefresh = ((SwipeRefreshLayout) views.internalFindViewById(R.id.swipeContainer));
        // The services are fetched here, so flagsService stays null until binding. The loadFlags
        // call below depends on this order.
        this.logger = ((AppComponent) router.component).loggerProvider.get();
        this.flagsService = ((AppComponent) router.component).flagServiceProvider.get();
        this.swipeRefresh.setOnRefreshListener(this);
        this.swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue, null));
        FlagAdapter adapter = this.flagsAdapter;
        adapter.flagDetailMode = true;
        adapter.listener = this;
        adapter.setItems(flags);
        // The offset is the current list size, which is 0 after onDestroyView has cleared it.
        this.loadFlags(new PaginationQuery<>(PAGE_SIZE, this.flags.size()));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext(), 1, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.flagsAdapter);
        // Added after the adapter, and with the same layout manager the listener reads its counts
        // from.
        this.recyclerView.addOnScrollListener(new FlagsPaginationScrollListener(this, layoutManager));
    }

    public static class FlagsFragmentBuilder extends FragmentBuilder<FlagsFragmentBuilder, FlagsListFragment> {
        @Override
        public FlagsListFragment build() {
            FlagsListFragment fragment = new MonitorFlagsFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

}
