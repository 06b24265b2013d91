package app.flags.monitor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mobile.core.AppComponent;
import app.flag.ui.FlagAdapter;
import app.flag.ui.FlagAdapterContext;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.usecase.PaginationQuery;

import java.util.HashMap;

public final class MonitorFlagsFragment
        extends FlagsListFragment
        implements s.a.a.b.a, s.a.a.b.b {

    public View rootView;

    public MonitorFlagsFragment() {
        new HashMap<>();
    }

    public static FlagsFragmentBuilder builder() {
        return new FlagsFragmentBuilder();
    }

    @Override
    public void K0(View view, Bundle savedInstanceState) {
        // Binding waits until the view exists, because z looks up views in rootView.
        binder.a(this);
    }

    public final s.a.a.b.c binder = new s.a.a.b.c();

    @Override
    public <T extends View> T m(int viewId) {
        // Returns null before q0 has produced a view, or after s0 has cleared it.
        return (rootView == null ? null : (T) rootView.findViewById(viewId));
    }

    @Override
    public void m0(Bundle savedInstanceState) {
        // Register this fragment with its own notifier, then restore the previous one.
        s.a.a.b.c parentBinder = s.a.a.b.c.b;
        s.a.a.b.c.b = binder;
        s.a.a.b.c.b(this);
        // router and the adapter must exist before super.m0 runs and before z, which reads both.
        this.router = UniqueApplication_.instance;
        this.flagsAdapter = new FlagAdapterContext(this.J(), this);
        super.m0(savedInstanceState);
        s.a.a.b.c.b = parentBinder;
    }

    @Override
    public View q0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from the superclass if one is returned, otherwise inflates the monitor
        // layout.
        rootView = super.q0(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_monitor_flags, container, false);
        }
        return rootView;
    }

    @Override
    public void s0() {
        super.s0();
        // Drops view references so the destroyed view is not retained. super.s0 has already
        // cleared the flags list.
        rootView = null;
        recyclerView = null;
        swipeRefresh = null;
    }

    @Override
    public void z(s.a.a.b.a views) {
        this.recyclerView = ((RecyclerView) views.m(R.id.flagsRecyclerView));
        this.swipeRefresh = ((SwipeRefreshLayout) views.m(R.id.swipeContainer));
        // The services are fetched here, so flagsService stays null until binding. The loadFlags
        // call below depends on this order.
        this.logger = ((AppComponent) router.appComponent).loggerProvider.get();
        this.flagsService = ((AppComponent) router.appComponent).flagServiceProvider.get();
        this.swipeRefresh.setOnRefreshListener(this);
        this.swipeRefresh.setColorSchemeColors(U().getColor(R.color.blue, null));
        FlagAdapter adapter = this.flagsAdapter;
        adapter.flagsDetailMode = true;
        adapter.listener = this;
        adapter.setItems(flags);
        // The offset is the current list size, which is 0 after s0 has cleared it.
        this.loadFlags(new PaginationQuery<>(PAGE_SIZE, this.flags.size()));
        this.S0();

        final LinearLayoutManager layoutManager = new LinearLayoutManager(1, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.flagsAdapter);
        // Added after the adapter, and with the same layout manager the listener reads its counts
        // from.
        this.recyclerView.h(new FlagsPaginationScrollListener(this, layoutManager));
    }

    public static class FlagsFragmentBuilder
            extends s.a.a.a.c<FlagsFragmentBuilder, FlagsListFragment> {

    }

}
