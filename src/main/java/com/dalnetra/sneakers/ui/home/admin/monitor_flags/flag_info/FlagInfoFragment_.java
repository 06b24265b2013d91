/*
 * Shows one flag for admin review by embedding a fragment for the flagged item, picked by its
 * content type, above a paged list of the flag's reasons. onCreate reads the "flag" argument and
 * sets the router and adapter. onCreateView keeps the superclass view or inflates
 * fragment_flag_info. onViewCreated fires the notifier, which runs onViewChanged to look up views,
 * attach the two button handlers, fetch the logger and flag service from the application
 * component, and load the first page of reasons. onDestroyView clears the reasons and drops view
 * references, so a recreated view starts from an empty list.
 */
package com.dalnetra.sneakers.ui.home.admin.monitor_flags.flag_info;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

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

import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.app.flag.FlagService;
import i.j.a.h.dialog.WarningDialog;
import app.flag.reasons.ContextualFlagReasonAdapter;
import app.flag.reasons.FlagReasonsFragment;
import app.flag.reasons.PaginationScrollListener;
import app.flag.detail2.FlaggedCommentFragment;
import app.flag.detail2.FlaggedProjectFragment;
import app.flag.detail2.FlaggedReviewFragment;
import ui.flagged.edition.FlaggedEditionFragment;

import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.DialogHelper;

import io.reactivex.disposables.CompositeDisposable;

import org.androidannotations.api.builder.FragmentBuilder;

import java.util.HashMap;

public final class FlagInfoFragment_ extends FlagReasonsFragment implements HasViews, OnViewChangedListener {

    public View rootView;
    /**
     * Collects the listeners registered in onCreate; notifyViewChanged later hands them this
     * fragment as the view finder.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public FlagInfoFragment_() {
        new HashMap<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs onViewChanged through the listener registered in onCreate, once onCreateView has
        // set rootView, so the lookups there find real views.
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists and after onDestroyView drops it. Only the two click targets
        // are null-checked below; the other looked-up views are used unguarded.
        return (this.rootView == null) ? null : this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewBinder the current static notifier so that the registration on the next line
        // attaches this fragment to it; the previous notifier is put back at the end of onCreate
        // so later registrations elsewhere do not land here.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        if (args != null && args.containsKey("flag")) {
            // Without this argument flag stays unset.
            flag = (Flag) args.getSerializable("flag");
        }
        router = UniqueApplication_.instance;
        FragmentActivity activity = getActivity();
        // The adapter lives as long as the fragment instance, not the view, while the reasons it
        // shows are cleared in onDestroyView.
        adapter = new ContextualFlagReasonAdapter(activity, this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // A view from the superclass wins; otherwise the layout is inflated without attaching,
        // leaving attachment to the fragment manager.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_flag_info, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Emptying reasons first makes the offset computed in onViewChanged start at 0 again, so a
        // recreated view reloads from the first page instead of appending after stale rows.
        reasons.clear();
        super.onDestroyView();
        this.rootView = null;
        this.recyclerView = null;
        this.refreshLayout = null;
        this.checkButton = null;
        this.infoText = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.recyclerView = (RecyclerView) finder.internalFindViewById(R.id.flagReasonsRecyclerView);
        this.refreshLayout = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeContainer);
        this.checkButton = (Button) finder.internalFindViewById(R.id.markAsChecked);
        this.infoText = (TextView) finder.internalFindViewById(R.id.type);
        this.contentContainer = (FragmentContainerView) finder.internalFindViewById(R.id.contentFragment);
        View markAsInappropriateView = finder.internalFindViewById(R.id.markAsInappropriate);
        if (markAsInappropriateView != null) {
            markAsInappropriateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    FlagReasonsFragment fragment = FlagInfoFragment_.this;
                    // The dialog's answer is passed straight to submitAndDismiss.
                    WarningDialog.WarningListener listener = answer -> fragment.submitAndDismiss(answer);
                    DialogHelper.createWarningDialog(fragment.requireContext(), listener, fragment.getString(R.string.mark_as_inappropriate),
                            fragment.getString(R.string.mark_as_inappropriate_message),
                            fragment.getString(R.string.mark)).show();
                }
            });
        }

        Button checkButton = this.checkButton;
        if (checkButton != null) {
            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    FlagReasonsFragment fragment = FlagInfoFragment_.this;
                    // Disabling the button before the request stops repeat taps from sending more
                    // mark-as-checked calls; nothing in this handler turns it back on.
                    fragment.checkButton.setEnabled(false);
                    CompositeDisposable disposables = fragment.disposables;
                    FlagService flagService = fragment.flagRepository;
                    Flag checkedFlag = fragment.flag;
                    // The call runs on the io scheduler, and its result or error comes back on the
                    // main thread; the subscription is kept in disposables with the fragment's
                    // other work.
                    disposables.add(flagService.api.markAsChecked(checkedFlag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> fragment.onMarkedChecked(response), error -> fragment.handleError(error)));
                }
            });
        }

        // flagRepository is assigned after the click listeners are created. This is fine because the
        // listeners read fragment.flagRepository only when clicked.
        AppComponent component = (AppComponent) this.router.component;
        // router is assigned in onCreate, so this depends on onCreate having run before the view
        // is created.
        this.logger = component.loggerProvider.get();
        this.flagRepository = component.flagServiceProvider.get();
        this.setupToolbar();
        // The fragment itself handles pull-to-refresh.
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.blue, null));

        // Requires flag to have been set from the "flag" argument in onCreate. Nothing here checks for
        // null.
        final String id = this.flag.getId();
        FlaggedContentType type = this.flag.getFlaggedContentType();
        this.infoText.setText(type.toString());

        // The case chosen depends on the declaration order of FlaggedContentType: ordinal 0 embeds
        // a profile, 1 a project, 2 an edition, 3 a comment, 4 a review, and any other ordinal
        // embeds nothing. Reordering the enum constants changes this mapping.
        switch (type.ordinal()) {

            case 0: {
                FragmentBuilder builder = FlaggedProfileFragment_.newBuilder();
                // Profiles are keyed by an integer designer id, so an id of "42" becomes 42; an id
                // that is not numeric throws NumberFormatException here.
                Integer designerId = Integer.parseInt(id);
                builder.args().putSerializable("designerId", designerId);
                // The builder serves only to carry the arguments bundle; the fragment is
                // constructed directly and given that bundle.
                Fragment fragment = new FlaggedProfileFragment_();
                fragment.setArguments(builder.args());
                showFragment(fragment);
                break;
            }

            case 1: {
                FragmentBuilder builder = FlaggedProjectFragment.newBuilder();
                builder.args().putString("projectId", id);
                Fragment fragment = new FlaggedProjectFragment();
                fragment.setArguments(builder.args());
                showFragment(fragment);
                break;
            }

            case 2: {
                FragmentBuilder builder = FlaggedEditionFragment.newBuilder();
                builder.args().putString("brinoRaId", id);
                Fragment fragment = new FlaggedEditionFragment();
                fragment.setArguments(builder.args());
                showFragment(fragment);
                break;
            }

            case 3: {
                FragmentBuilder builder = FlaggedCommentFragment.newBuilder();
                builder.args().putString("commentId", id);
                Fragment fragment = new FlaggedCommentFragment();
                fragment.setArguments(builder.args());
                showFragment(fragment);
                break;
            }

            case 4: {
                FragmentBuilder builder = FlaggedReviewFragment.newBuilder();
                builder.args().putString("reviewId", id);
                Fragment fragment = new FlaggedReviewFragment();
                fragment.setArguments(builder.args());
                showFragment(fragment);
                break;
            }
        }

        this.adapter.setItems(this.reasons);
        // Orientation 1 is vertical, not reversed.
        LinearLayoutManager manager = new LinearLayoutManager(this.requireContext(), 1, false);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(this.adapter);
        // The scroll listener gets the fragment and the layout manager so it can ask for more
        // pages as the list scrolls.
        this.recyclerView.addOnScrollListener(new PaginationScrollListener(this, manager));

        FlagReasonQuery query = this.buildReasonQuery();
        int offset = this.reasons.size();
        // Requests 20 reasons starting at the current list size, which is 0 on a fresh view
        // because onDestroyView cleared the list.
        this.loadPage(new PaginationQuery<>(query, 20, offset));
    }
}
