/*
 * Shows a paged grid of projects with pull-to-refresh. init_ sets the router and creates the
 * adapter once per fragment, and onViewChanged, called after onViewCreated, binds the views, takes
 * the logger and project service from the router's component, and attaches the adapter, layout and
 * pagination listener to the recycler. Loading depends on the activity-scoped
 * SneakerFilterViewModel: with no filter yet a first page is requested directly, and every filter
 * value it delivers goes to applyFilter. The filters label navigates to the filters screen.
 */
package com.dalnetra.sneakers.ui.home.unique.designer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.usecase.PaginationQuery;

import app.sneaker.filter.SneakerFilterViewModel;
import project.details.PaginationScrollListener;
import project.details.ProjectDetailsFragment;
import project.details.item.ContextualProjectListAdapter;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DesignerUniqueFragment_ extends ProjectDetailsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Current notifier during onCreate, so init_ registers this fragment on it; onViewCreated uses
     * it to call onViewChanged.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public View contentView_;

    public DesignerUniqueFragment_()
    {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Make this fragment's notifier the current one while it is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ precedes super.onCreate, so router and projectAdapter exist before the
        // superclass's creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the designer layout, unattached, when the superclass returns no
        // view.
        if(contentView_ == null)
            contentView_ = inflater.inflate(com.dalnetra.sneakers.R.layout.fragment_designer_unique, container, false);
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        // Drops the bound view references when the view is destroyed; the adapter is kept and
        // reattached in onViewChanged.
        contentView_ = null;
        filtersLabel = null;
        projectsRecycler = null;
        swipeRefresh = null;
        emptyView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Before onCreateView and after onDestroyView this yields null for every id.
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(id);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        router = UniqueApplication_.instance;
        // The adapter outlives each view, so one instance is attached to every recycler created
        // for this fragment.
        projectAdapter = new ContextualProjectListAdapter(getActivity(), this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        filtersLabel = (TextView)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.filters);
        projectsRecycler = (RecyclerView)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.projectsRecycler);
        swipeRefresh = (SwipeRefreshLayout)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.swipeContainer);
        emptyView = (TextView)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.noResultTextView);
        if(filtersLabel != null)
            filtersLabel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // Navigates with an empty Bundle, so the filters screen receives no arguments
                    // from here.
                    Navigation.findNavController(filtersLabel)
                            .navigate(com.dalnetra.sneakers.R.id.action_designerUniqueFragment_to_filtersFragment, new Bundle());
                }

            });
        AppComponent component = (AppComponent)router.component;
        logger = component.loggerProvider.get();
        // Each time the view is bound, the logger and project service are taken again from the
        // providers.
        projectRepository = component.projectSubmitterProvider.get();
        // Depends on init_ having set router, because the services come from its component.
        swipeRefresh.setColorSchemeColors(getResources().getColor(com.dalnetra.sneakers.R.color.blue, null));
        swipeRefresh.setOnRefreshListener(this);
        // Three columns, orientation 1 (vertical), not reversed, so projects fill rows of three
        // and scroll downwards.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, 1, false);
        projectsRecycler.setLayoutManager(layoutManager);
        projectAdapter.listener = this;
        // The adapter receives the fragment's current projects list before being attached, so a
        // recreated view shows the projects already held.
        projectAdapter.setItems(projects);
        projectsRecycler.setAdapter(projectAdapter);
        // The scroll listener is tied to this layout manager, and each new recycler gets its own.
        projectsRecycler.addOnScrollListener(new PaginationScrollListener(this, layoutManager));
        SneakerFilterViewModel filterViewModel = (SneakerFilterViewModel)(new ViewModelProvider(requireActivity())).get(SneakerFilterViewModel.class);
        // LiveData calls the observer with any value already set once the view lifecycle is
        // active, so an existing filter reaches applyFilter below; only when none was posted is
        // the first page fetched here.
        if(filterViewModel.filters.getValue() == null)
            loadProjects(new PaginationQuery(null, 20, 0));
        filterViewModel.filters.observe(getViewLifecycleOwner(), this::applyFilter);
    }

}
