/*
 * Builds the settings screen on top of SettingsFragment, with the options shown depending on the
 * user's role. onCreate makes this fragment's viewInjector the current notifier just long enough
 * for init_ to register the fragment and set router, then restores the previous notifier.
 * onCreateView falls back to inflating fragment_settings, and onViewCreated fires viewInjector,
 * which calls onViewChanged. There the list view is looked up, the services are taken from the
 * AppComponent held by router, and the role read from sessionManager picks the option list passed
 * to showSettingsOptions. onDestroyView drops the view references, so the next view is bound again
 * from scratch.
 */
package com.dalnetra.sneakers.ui.home.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.enums.SettingsOptionType;
import com.dalnetra.sneakers.domain.settings.SettingsOptions;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;

import com.dalnetra.sneakers.AppComponent;
import ui.admin.home.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsFragment_
        extends SettingsFragment
        implements HasViews, OnViewChangedListener {
    /**
     * Set by onCreateView and cleared by onDestroyView; internalFindViewById searches only inside
     * it.
     */
    public View rootView;
    /**
     * Gathers the listeners registered while it is the current notifier in onCreate;
     * notifyViewChanged on it is what reaches onViewChanged.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public SettingsFragment_() {
        new HashMap<>();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just swapped to
        // viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate runs, because onViewChanged reads router.component for every service it
        // assigns.
        this.router = UniqueApplication_.instance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass call so its own view setup is finished before views are bound
        // and services assigned.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null instead of throwing when no view exists yet or it was destroyed, so a lookup
        // made then finds nothing.
        return (T) (rootView != null ? rootView.findViewById(id) : null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is the current one while the fragment is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Put back after super.onCreate, so the replaced notifier lasts only for this call.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; fragment_settings is inflated only when it
        // returns null, with attachToRoot false so the container is not joined here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // settingsList is cleared with the view so it does not keep the old hierarchy;
        // onViewChanged finds it again for the next view.
        settingsList = null;
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        settingsList = viewFinder.internalFindViewById(R.id.listView);

        // Cast to AppComponent because these provider fields are read from it; router was set in
        // init_ during onCreate, before this runs.
        AppComponent component = (AppComponent) router.component;
        logger = component.loggerProvider.get();
        authService = component.tokenRefresherProvider.get();
        legalInfoRepository = component.legalRepositoryProvider.get();
        settingsPresenter = component.profileUpdaterProvider.get();
        sessionManager = component.authRepositoryProvider.get();
        // sessionManager has to be assigned on the line above first. Any role other than ADMIN, null
        // included, gets the full seven-entry list.
        UserRole role = sessionManager.getUserRole();
        // Only designers get setupToolbar here; admins and every other role skip it.
        if (UserRole.DESIGNER == role) {
            setupToolbar();
        }
        // Admins get no support and account data options
        if (UserRole.ADMIN == role) {
            // Five entries in this order: profile, change password, terms, privacy policy, logout.
            ArrayList<SettingsOptions> options = new ArrayList<>();
            options.add(new SettingsOptions(getString(R.string.my_profile), SettingsOptionType.MY_PROFILE));
            options.add(new SettingsOptions(getString(R.string.change_password),
                    SettingsOptionType.CHANGE_PASSWORD));
            options.add(new SettingsOptions(getString(R.string.terms_and_conditions),
                    SettingsOptionType.TERMS_AND_CONDITIONS));
            options.add(new SettingsOptions(getString(R.string.privacy_policy),
                    SettingsOptionType.PRIVACY_POLICY));
            options.add(new SettingsOptions(getString(R.string.logout), SettingsOptionType.LOGOUT));
            showSettingsOptions(options);
        } else {
            // Same as the admin list plus SUPPORT after CHANGE_PASSWORD and ACCOUNT_DATA just
            // before LOGOUT.
            ArrayList<SettingsOptions> options = new ArrayList<>();
            options.add(new SettingsOptions(getString(R.string.my_profile), SettingsOptionType.MY_PROFILE));
            options.add(new SettingsOptions(getString(R.string.change_password),
                    SettingsOptionType.CHANGE_PASSWORD));
            options.add(new SettingsOptions(getString(R.string.support), SettingsOptionType.SUPPORT));
            options.add(new SettingsOptions(getString(R.string.terms_and_conditions),
                    SettingsOptionType.TERMS_AND_CONDITIONS));
            options.add(new SettingsOptions(getString(R.string.privacy_policy),
                    SettingsOptionType.PRIVACY_POLICY));
            options.add(new SettingsOptions(getString(R.string.account_data), SettingsOptionType.ACCOUNT_DATA));
            options.add(new SettingsOptions(getString(R.string.logout), SettingsOptionType.LOGOUT));
            showSettingsOptions(options);
        }
    }
}
