/*
 * Concrete projects screen that wires views and services into ProjectsFragment. onCreate registers
 * this fragment on its own notifier, reads the isDraft argument and creates the adapter.
 * onCreateView keeps the root view so internalFindViewById can search it. onViewCreated fires the
 * notifier, and onViewChanged then finds the recycler, takes the logger and project service from
 * the app component, sets up the grid, picks the DRAFT or PUBLISHED state, loads the first page
 * and attaches ProjectScrollListener for later pages.
 */
package app.project.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.project.model.ProjectState;

import com.dalnetra.sneakers.AppComponent;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyProjectsFragment extends ProjectsFragment implements HasViews, OnViewChangedListener {
    public View rootView;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public MyProjectsFragment() {
        new HashMap<>();
    }

    public static MyProjectsBuilder builder() {
        return new MyProjectsBuilder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fires onViewChanged with this fragment as finder, after onCreateView has stored
        // rootView.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int resourceId) {
        // Returns null before the view is created or after onDestroyView clears rootView.
        return this.rootView == null ? null : this.rootView.findViewById(resourceId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is this injector during setup and is restored only after
        // super.onCreate returns.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args_ = this.getArguments();
        if (args_ != null) {
            if (args_.containsKey("isDraft")) {
                // Without the isDraft key, draft keeps its default of false and the published list
                // is shown.
                this.draft = args_.getBoolean("isDraft");
            }
        }

        // router must be set here, because onViewChanged reads its component.
        this.router = UniqueApplication_.instance;
        FragmentActivity fragment_ = this.getActivity();
        // Built before the view exists so onViewChanged can configure it.
        this.adapter = new ProjectListAdapterImpl(fragment_, this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is used when it returns one; otherwise the fragment_list_my_projects
        // layout is inflated.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_list_my_projects, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped here, and onViewChanged assigns them again.
        this.rootView = null;
        this.projectsRecycler = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.projectsRecycler = (RecyclerView)finder.internalFindViewById(R.id.myProjectsRecycler);
        AppComponent component = (AppComponent) this.router.component;
        this.logger = component.loggerProvider.get();
        this.service = component.projectSubmitterProvider.get();
        // spanCount is 2, so projects are laid out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), spanCount, GridLayoutManager.VERTICAL, false);
        this.projectsRecycler.setLayoutManager(layoutManager);
        // Depends on draft, which onCreate has already read from the arguments.
        this.state = this.draft ? ProjectState.DRAFT : ProjectState.PUBLISHED;
        // Only the draft list lets its cards be edited.
        this.adapter.editable = this.draft;
        this.adapter.listener = this;
        this.projectsRecycler.setAdapter(this.adapter);
        // The first page starts at offset 0 with pageSize 20, and ProjectScrollListener requests
        // the pages after it.
        this.loadProjects(new PaginationQuery(this.state.getStateId(), pageSize, 0));
        this.projectsRecycler.addOnScrollListener(new ProjectScrollListener(this, layoutManager));
    }

    /**
     * Builder that returns the concrete MyProjectsFragment typed as ProjectsFragment.
     */
    public static class MyProjectsBuilder extends FragmentBuilder<MyProjectsBuilder, ProjectsFragment> {
        @Override
        public ProjectsFragment build() {
            MyProjectsFragment fragment_ = new MyProjectsFragment();
            // args holds what the builder collected, such as isDraft, which onCreate reads back.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
