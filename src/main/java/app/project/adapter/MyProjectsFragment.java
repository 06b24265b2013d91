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

import di.AppComponent;
import g.l.d.e_2;

import java.util.HashMap;

/**
 * Reads isDraft, builds the adapter, then once the view exists wires it and starts the first load.
 */
public final class MyProjectsFragment extends ProjectsFragment implements s.a.a.b.a, s.a.a.b.b {
    public View rootView;
    public final s.a.a.b.c injector = new s.a.a.b.c();

    public MyProjectsFragment() {
        new HashMap<>();
    }

    public static MyProjectsBuilder builder() {
        return new MyProjectsBuilder();
    }

    @Override
    public void K0(View view, Bundle savedInstanceState) {
        this.injector.a(this);
    }

    @Override
    public <T extends View> T m(int resourceId) {
        // Returns null before the view is created or after s0 clears rootView.
        return this.rootView == null ? null : this.rootView.findViewById(resourceId);
    }

    @Override
    public void m0(Bundle savedInstanceState) {
        // The static s.a.a.b.c.b points at this injector during setup and is restored only after
        // super.m0 returns.
        s.a.a.b.c previousInjector = s.a.a.b.c.b;
        s.a.a.b.c.b = this.injector;
        s.a.a.b.c.b(this);
        // Without an isDraft entry, draft stays false and published projects are shown.
        Bundle args_ = this.m;
        if (args_ != null) {
            if (args_.containsKey("isDraft")) {
                this.draft = args_.getBoolean("isDraft");
            }
        }

        this.router = UniqueApplication_.instance;
        e_2 fragment_ = this.J();
        // Built before the view exists so z can configure it.
        this.adapter = new ProjectListAdapterImpl(fragment_, this);
        super.m0(savedInstanceState);
        s.a.a.b.c.b = previousInjector;
    }

    @Override
    public View q0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.q0(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            // Used only when the superclass supplies no view.
            this.rootView = inflater.inflate(R.layout.fragment_list_my_projects, container, false);
        }
        return this.rootView;
    }

    @Override
    public void s0() {
        super.s0();
        // View references are dropped here, and z assigns them again.
        this.rootView = null;
        this.projectsRecycler = null;
    }

    @Override
    public void z(s.a.a.b.a finder) {
        this.projectsRecycler = (RecyclerView)finder.m(R.id.myProjectsRecycler);
        AppComponent component = (AppComponent) this.router.component;
        this.logger = component.loggerProvider.get();
        this.service = component.projectServiceProvider.get();
        GridLayoutManager layoutManager = new GridLayoutManager(this.M(), spanCount, GridLayoutManager.VERTICAL, false);
        this.projectsRecycler.setLayoutManager(layoutManager);
        // Depends on draft, which m0 has already read from the arguments.
        this.state = this.draft ? ProjectState.DRAFT : ProjectState.PUBLISHED;
        this.adapter.editable = this.draft;
        this.adapter.listener = this;
        this.projectsRecycler.setAdapter(this.adapter);
        // The first page starts at 0, and later pages come from ProjectScrollListener.
        this.loadProjects(new PaginationQuery(this.state.getStateId(), pageSize, 0));
        // Added after loadProjects has set loading, so an early scroll callback cannot request
        // page one again.
        this.projectsRecycler.h(new ProjectScrollListener(this, layoutManager));
    }

    public static class MyProjectsBuilder extends s.a.a.a.c<MyProjectsBuilder, ProjectsFragment> {
    }
}
