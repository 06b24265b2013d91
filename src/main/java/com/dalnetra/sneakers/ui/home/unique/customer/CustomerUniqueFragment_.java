/*
 * Hosts the customer's project tabs. onCreate reads an optional "projectState" argument and
 * registers for view-change callbacks, onCreateView inflates or reuses the layout, and
 * onViewCreated triggers onViewChanged. That method binds the title, tabs, pager and new-project
 * button, and connects a pager adapter built on the child fragment manager to the tab layout. It
 * also styles the title and shows one success dialog chosen by the stored state before clearing
 * it, while onDestroyView drops all four view references.
 */
package com.dalnetra.sneakers.ui.home.unique.customer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.Navigation;

import app.project.adapter.ProjectTabsFragment;
import app.project.adapter.pager.ProjectPagerAdapter;
import app.ui.dialog.DialogHelper;
import com.dalnetra.sneakers.usecase.project.model.ProjectState;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerUniqueFragment_ extends ProjectTabsFragment implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    {
        new HashMap<>();
    }

    public View rootView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs onViewChanged for this fragment, as registered in onCreate, once the view exists.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (rootView == null) ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this fragment's notifier current while initializing, then restore the previous one.
        OnViewChangedNotifier holder = annotationHelper;
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // A missing bundle or key leaves state unchanged, and when state is null onViewChanged
        // shows no dialog.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("projectState")) {
                this.state = ((ProjectState) bundle.getSerializable("projectState"));
            }
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false, so the fragment manager attaches the returned view.
            rootView = inflater.inflate(com.dalnetra.sneakers.R.layout.fragment_customer_unique, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        messageView = null;
        tabLayout = null;
        retryButton = null;
        viewPager = null;
    }

    @Override
    public void onViewChanged(HasViews injector) {
        this.messageView = injector.internalFindViewById(com.dalnetra.sneakers.R.id.myProjectsTitle);
        this.tabLayout = injector.internalFindViewById(com.dalnetra.sneakers.R.id.myProjectsTabs);
        this.retryButton = injector.internalFindViewById(com.dalnetra.sneakers.R.id.newProject);
        this.viewPager = injector.internalFindViewById(com.dalnetra.sneakers.R.id.myProjectsPager);
        // The button opens the sneaker definition screen through the navigation controller found
        // from the button's own view, passing an empty argument bundle.
        if (retryButton != null) {
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigation.findNavController(CustomerUniqueFragment_.this.retryButton).navigate(com.dalnetra.sneakers.R.id.action_uniqueFragment_to_defineSneakerFragment_, new Bundle());
                }
            });
        }
        // Pages are created through the child fragment manager, so they belong to this fragment
        // rather than to the activity.
        ProjectPagerAdapter projectPagerAdapter = new ProjectPagerAdapter(getChildFragmentManager(), 1, requireContext());
        // viewPager and tabLayout are used without null checks, so the layout must contain
        // myProjectsPager and myProjectsTabs.
        viewPager.setAdapter(projectPagerAdapter);
        // setupWithViewPager makes one tab per pager page and keeps the selected tab and the
        // current page in step.
        tabLayout.setupWithViewPager(viewPager);
        TextView textView = messageView;
        Typeface typeface = ResourcesCompat.getFont(requireContext(), com.dalnetra.sneakers.R.font.roboto_condensed_light);
        // Typeface.BOLD requests a bold style of the condensed light font.
        textView.setTypeface(typeface, Typeface.BOLD);
        // Show the result message of the previous project action once.
        ProjectState projectState = this.state;
        if (projectState != null) {
            // PUBLISHED and DRAFT each get their own message, and any other non-null state falls
            // through to the deleted-project message; for example, a fragment opened with
            // projectState DRAFT shows the save-draft text once.
            if (ProjectState.PUBLISHED == projectState) {
                Context context = requireContext();
                String msg = getString(com.dalnetra.sneakers.R.string.create_project_success_message);
                DialogHelper.createSuccessDialog(context, Dialog::dismiss, msg).show();
            } else if (ProjectState.DRAFT == this.state) {
                Context context = requireContext();
                String msg = getString(com.dalnetra.sneakers.R.string.save_draft_success_message);
                DialogHelper.createSuccessDialog(context, Dialog::dismiss, msg).show();
            } else {
                Context context = requireContext();
                String msg = getString(com.dalnetra.sneakers.R.string.deleted_project_success_message);
                DialogHelper.createSuccessDialog(context, Dialog::dismiss, msg).show();
            }
            // Clearing state keeps a later call of onViewChanged on this instance from showing the
            // dialog again; onCreate reading the arguments again would restore it.
            this.state = null;
        }
    }

}
