package com.dalnetra.sneakers.ui.home.unique.designer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.usecase.PaginationQuery;

import g.o.z;

import app.sneakers.core.AppComponent;
import app.sneaker.filter.SneakerFilterViewModel;
import app.sneakers.core.ui.home.unique.designer.DesignerUniqueFragment;
import project.details.PaginationScrollListener;
import project.details.item.ContextualProjectListAdapter;

import java.util.HashMap;

/**
 * Subclass that builds the project adapter during creation and wires the recycler, refresh and
 * filters once the view exists.
 */
public final class DesignerUniqueFragment_ extends DesignerUniqueFragment
    implements s.a.a.b.a, s.a.a.b.b
{

    public final s.a.a.b.c onViewChangedNotifier_ = new s.a.a.b.c();
    public View contentView_;

    public DesignerUniqueFragment_()
    {
        new HashMap<>();
    }

    @Override
    public void m0(Bundle savedInstanceState)
    {
        // Make this fragment's notifier the current one while it is being created
        s.a.a.b.c previousNotifier = s.a.a.b.c.b;
        s.a.a.b.c.b = onViewChangedNotifier_;
        init_(savedInstanceState);
        super.m0(savedInstanceState);
        s.a.a.b.c.b = previousNotifier;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_designer_unique when the superclass supplies no view.
        if(contentView_ == null)
            contentView_ = inflater.inflate(com.dalnetra.sneakers.R.layout.fragment_designer_unique, container, false);
        return contentView_;
    }

    @Override
    public void s0()
    {
        // Drops the bound view references when s0 runs; the adapter is kept and reattached in z.
        contentView_ = null;
        filtersLabel = null;
        projectsRecycler = null;
        swipeRefresh = null;
        emptyView = null;
        super.s0();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public <T extends View> T m(int id)
    {
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(id);
    }

    private void init_(Bundle savedInstanceState)
    {
        s.a.a.b.c.b(this);
        application = UniqueApplication_.INSTANCE_;
        projectAdapter = new ContextualProjectListAdapter(J(), this);
    }

    @Override
    public void z(s.a.a.b.a hasViews)
    {
        filtersLabel = (TextView)hasViews.m(com.dalnetra.sneakers.R.id.filters);
        projectsRecycler = (RecyclerView)hasViews.m(com.dalnetra.sneakers.R.id.projectsRecycler);
        swipeRefresh = (SwipeRefreshLayout)hasViews.m(com.dalnetra.sneakers.R.id.swipeContainer);
        emptyView = (TextView)hasViews.m(com.dalnetra.sneakers.R.id.noResultTextView);
        if(filtersLabel != null)
            filtersLabel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // Opens the filters screen with an empty argument bundle.
                    f.a.a.a.a.y(filtersLabel)
                            .h(com.dalnetra.sneakers.R.id.action_designerUniqueFragment_to_filtersFragment, new Bundle());
                }

            });
        AppComponent component = (AppComponent)application.component;
        sessionManager = component.sessionManagerProvider.get();
        projectRepository = component.projectServiceProvider.get();
        // Depends on init_ having set application, because the services come from its component.
        swipeRefresh.setColorSchemeColors(U().getColor(com.dalnetra.sneakers.R.color.blue, null));
        swipeRefresh.setOnRefreshListener(this);
        // Three columns laid out vertically (orientation 1) and not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(M(), 3, 1, false);
        projectsRecycler.setLayoutManager(layoutManager);
        projectAdapter.itemListener = this;
        // The adapter is given the fragment's own projects list, so later loads must update that
        // list.
        projectAdapter.setItems(projects);
        projectsRecycler.setAdapter(projectAdapter);
        // Further pages are loaded as the list scrolls.
        projectsRecycler.h(new PaginationScrollListener(this, layoutManager));
        SneakerFilterViewModel filterViewModel = (SneakerFilterViewModel)(new z(R0())).a(SneakerFilterViewModel.class);
        // With no filters set, the first page is loaded directly: 20 items from offset 0.
        if(filterViewModel.filters.d() == null)
            loadProjects(new PaginationQuery(null, 20, 0));
        filterViewModel.filters.e(Z(), this::applyFilter);
    }

}
