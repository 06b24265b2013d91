package com.dalnetra.sneakers.ui.home.unique.customer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.project.adapter.pager.ProjectPagerAdapter;
import com.dalnetra.sneakers.usecase.project.model.ProjectState;

import java.util.HashMap;

public final class CustomerUniqueFragment_ extends ProjectTabsFragment implements s.a.a.b.a, s.a.a.b.b {

    public final s.a.a.b.c annotationHelper = new s.a.a.b.c();

    {
        new HashMap<>();
    }

    public View rootView;

    @Override
    public void K0(View view, Bundle savedInstanceState) {
        annotationHelper.a(this);
    }

    @Override
    public <T extends View> T m(int id) {
        return (rootView == null) ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void m0(Bundle savedInstanceState) {
        // Make this fragment's notifier current while initializing, then restore the previous one.
        s.a.a.b.c holder = annotationHelper;
        s.a.a.b.c previous = s.a.a.b.c.b;
        s.a.a.b.c.b = holder;
        s.a.a.b.c.b(this);
        Bundle bundle = m;
        // state changes only when the "projectState" key is present; otherwise any earlier value
        // stays.
        if (bundle != null) {
            if (bundle.containsKey("projectState")) {
                this.state = ((ProjectState) bundle.getSerializable("projectState"));
            }
        }
        super.m0(savedInstanceState);
        s.a.a.b.c.b = previous;
    }

    @Override
    public View q0(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = super.q0(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(com.dalnetra.sneakers.R.layout.fragment_customer_unique, container, false);
        }
        return rootView;
    }

    @Override
    public void s0() {
        L = true;
        rootView = null;
        messageView = null;
        tabLayout = null;
        retryButton = null;
        viewPager = null;
    }

    @Override
    public void z(s.a.a.b.a injector) {
        this.messageView = injector.m(com.dalnetra.sneakers.R.id.myProjectsTitle);
        this.tabLayout = injector.m(com.dalnetra.sneakers.R.id.myProjectsTabs);
        this.retryButton = injector.m(com.dalnetra.sneakers.R.id.newProject);
        this.viewPager = injector.m(com.dalnetra.sneakers.R.id.myProjectsPager);
        // Only the retry button is null-checked; the tab layout, pager and message view are used
        // directly and must exist in the layout.
        if (retryButton != null) {
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The empty Bundle means the destination receives no arguments.
                    f.a.a.a.a.y(CustomerUniqueFragment_.this.retryButton).h(com.dalnetra.sneakers.R.id.action_uniqueFragment_to_defineSneakerFragment_, new Bundle());
                }
            });
        }
        ProjectPagerAdapter projectPagerAdapter = new ProjectPagerAdapter(L(), 1, S0());
        viewPager.setAdapter(projectPagerAdapter);
        // Tabs are populated from the adapter set on the pager just above.
        tabLayout.setupWithViewPager(viewPager);
        TextView textView = messageView;
        Typeface typeface = f.a.a.a.a.B(S0(), com.dalnetra.sneakers.R.font.roboto_condensed_light);
        // BOLD is applied on top of the light font family.
        textView.setTypeface(typeface, Typeface.BOLD);
        // Show the result message of the previous project action once.
        ProjectState projectState = this.state;
        // A null state shows no dialog.
        if (projectState != null) {
            if (ProjectState.PUBLISHED == projectState) {
                Context context = S0();
                String msg = X(com.dalnetra.sneakers.R.string.create_project_success_message);
                i.g.a.b.c.p.f_2.E(context, Dialog::dismiss, msg).show();
            } else if (ProjectState.DRAFT == this.state) {
                Context context = S0();
                String msg = X(com.dalnetra.sneakers.R.string.save_draft_success_message);
                i.g.a.b.c.p.f_2.E(context, Dialog::dismiss, msg).show();
            } else {
                Context context = S0();
                String msg = X(com.dalnetra.sneakers.R.string.deleted_project_success_message);
                i.g.a.b.c.p.f_2.E(context, Dialog::dismiss, msg).show();
            }
            // Clearing state keeps a later call of z on this instance from showing the dialog
            // again; m0 reading the arguments again would restore it.
            this.state = null;
        }
    }

}
