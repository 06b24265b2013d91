package com.dalnetra.sneakers.ui.home.admin.monitor_flags.flag_info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.enums.FlaggedContentType;
import com.dalnetra.sneakers.domain.flag.Flag;
import com.dalnetra.sneakers.ui.home.admin.monitor_flags.flag_info.types.profile.FlaggedProfileFragment_;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.flag.model.FlagReasonQuery;

import app.client.core.AppComponent;
import app.client.core.service.flag.FlagService;
import i.j.a.h.dialog.WarningDialog;
import app.flag.reasons.ContextualFlagReasonAdapter;
import app.flag.reasons.FlagReasonsFragment;
import app.client.core.ui.home.admin.flags.info.FlagReasonsScrollListener;
import app.flag.detail2.FlaggedCommentFragment;
import app.flag.detail2.FlaggedProjectFragment;
import app.flag.detail2.FlaggedReviewFragment;
import ui.flagged.edition.FlaggedEditionFragment;

import g.l.d.e_2;

import i.g.a.b.c.p.f_2;

import java.util.HashMap;

public final class FlagInfoFragment_ extends FlagReasonsFragment implements s.a.a.b.a, s.a.a.b.b {

    public View rootView;
    public final s.a.a.b.c viewBinder = new s.a.a.b.c();

    public FlagInfoFragment_() {
        new HashMap<>();
    }

    @Override
    public void K0(View view, Bundle savedInstanceState) {
        this.viewBinder.a(this);
    }

    @Override
    public <T extends View> T m(int id) {
        // Returns null before the view exists and after s0 drops it. Only the two click targets
        // are null-checked below; the other looked-up views are used unguarded.
        return (this.rootView == null) ? null : this.rootView.findViewById(id);
    }

    @Override
    public void m0(Bundle savedInstanceState) {
        // The static binder is swapped to this fragment's own binder only for the duration of this
        // call. The previous value is restored at the end, so setup that runs in between registers
        // against this fragment.
        s.a.a.b.c previousViewBinder = s.a.a.b.c.b;
        s.a.a.b.c.b = this.viewBinder;
        s.a.a.b.c.b(this);
        Bundle args = m;
        if (args != null && args.containsKey("flag")) {
            flag = (Flag) args.getSerializable("flag");
        }
        router = UniqueApplication_.instance;
        e_2 activity = J();
        adapter = new ContextualFlagReasonAdapter(activity, this);
        super.m0(savedInstanceState);
        s.a.a.b.c.b = previousViewBinder;
    }

    @Override
    public View q0(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // The superclass's view wins when it returns one; fragment_flag_info is inflated only as a
        // fallback.
        this.rootView = super.q0(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_flag_info, container, false);
        }
        return this.rootView;
    }

    @Override
    public void s0() {
        // Clearing reasons makes the offset below start at 0 again when the view is rebuilt. A
        // fresh view then reloads reasons 0–19 instead of resuming after stale ones.
        reasons.clear();
        L = true;
        this.rootView = null;
        this.recyclerView = null;
        this.refreshLayout = null;
        this.checkButton = null;
        this.infoText = null;
    }

    @Override
    public void z(s.a.a.b.a finder) {
        this.recyclerView = (RecyclerView) finder.m(R.id.flagReasonsRecyclerView);
        this.refreshLayout = (SwipeRefreshLayout) finder.m(R.id.swipeContainer);
        this.checkButton = (Button) finder.m(R.id.markAsChecked);
        this.infoText = (TextView) finder.m(R.id.type);
        this.contentContainer = (FragmentContainerView) finder.m(R.id.contentFragment);
        View markAsInappropriateView = finder.m(R.id.markAsInappropriate);
        if (markAsInappropriateView != null) {
            markAsInappropriateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    FlagReasonsFragment fragment = FlagInfoFragment_.this;
                    WarningDialog.OnConfirmListener listener = answer -> fragment.onMarkAsInappropriateConfirmed(answer);
                    // The fragment is only marked inappropriate after the dialog's confirm
                    // callback fires, never directly on the tap.
                    f_2.F(fragment.S0(), listener, fragment.X(R.string.mark_as_inappropriate),
                            fragment.X(R.string.mark_as_inappropriate_message),
                            fragment.X(R.string.mark)).show();
                }
            });
        }

        Button checkButton = this.checkButton;
        if (checkButton != null) {
            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    FlagReasonsFragment fragment = FlagInfoFragment_.this;
                    // Disabled before the request so repeated taps cannot send another
                    // markAsChecked while one is pending.
                    fragment.checkButton.setEnabled(false);
                    l.b.p.a disposables = fragment.disposables;
                    FlagService flagService = fragment.flagService;
                    Flag checkedFlag = fragment.flag;
                    disposables.c(flagService.api.markAsChecked(checkedFlag).n(l.b.t.a.b_3).k(l.b.o.a.a.a())
                            .l(response -> fragment.onFlagChecked(response), error -> fragment.handleError(error)));
                }
            });
        }

        // flagService is assigned after the click listeners are created. This is fine because the
        // listeners read fragment.flagService only when clicked.
        AppComponent component = (AppComponent) this.router.component;
        this.logger = component.loggerProvider.get();
        this.flagService = component.flagServiceProvider.get();
        this.setupToolbar();
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setColorSchemeColors(this.U().getColor(R.color.blue, null));

        // Requires flag to have been set from the "flag" argument in m0. Nothing here checks for
        // null.
        final String id = this.flag.getId();
        FlaggedContentType type = this.flag.getFlaggedContentType();
        this.infoText.setText(type.toString());

        // Routing depends on the ordinal, so reordering FlaggedContentType constants changes which
        // detail fragment opens. An ordinal outside 0–4 shows no content fragment, but the reasons
        // list still loads.
        switch (type.ordinal()) {

            case 0: {
                s.a.a.a.c builder = FlaggedProfileFragment_.newBuilder();
                // Only profile flags parse the id as a number. A non-numeric id throws
                // NumberFormatException here; the other types pass the id through as a string.
                Integer designerId = Integer.parseInt(id);
                builder.a.putSerializable("designerId", designerId);
                Fragment fragment = new FlaggedProfileFragment_();
                fragment.W0(builder.a);
                showFragment(fragment);
                break;
            }

            case 1: {
                s.a.a.a.c builder = FlaggedProjectFragment.newBuilder();
                builder.a.putString("projectId", id);
                Fragment fragment = new FlaggedProjectFragment();
                fragment.W0(builder.a);
                showFragment(fragment);
                break;
            }

            case 2: {
                s.a.a.a.c builder = FlaggedEditionFragment.newBuilder();
                builder.a.putString("brinoRaId", id);
                Fragment fragment = new FlaggedEditionFragment();
                fragment.W0(builder.a);
                showFragment(fragment);
                break;
            }

            case 3: {
                s.a.a.a.c builder = FlaggedCommentFragment.newBuilder();
                builder.a.putString("commentId", id);
                Fragment fragment = new FlaggedCommentFragment();
                fragment.W0(builder.a);
                showFragment(fragment);
                break;
            }

            case 4: {
                s.a.a.a.c builder = FlaggedReviewFragment.newBuilder();
                builder.a.putString("reviewId", id);
                Fragment fragment = new FlaggedReviewFragment();
                fragment.W0(builder.a);
                showFragment(fragment);
                break;
            }
        }

        // Items are given to the adapter before it is attached to the list.
        this.adapter.setItems(this.reasons);
        this.S0();
        LinearLayoutManager manager = new LinearLayoutManager(1, false);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.h(new FlagReasonsScrollListener(this, manager));

        FlagReasonQuery query = this.buildReasonQuery();
        int offset = this.reasons.size();
        // Page size 20, offset from what is already held. On a fresh view reasons is empty, so
        // this asks for items 0–19.
        this.loadPage(new PaginationQuery<>(query, 20, offset));
    }
}
