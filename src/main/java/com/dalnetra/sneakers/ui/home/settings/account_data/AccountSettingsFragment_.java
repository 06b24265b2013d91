/*
 * Wires the account data screen onto DeleteAccountFragment, using the same notifier lifecycle as
 * the other settings fragments. onCreate briefly makes viewInjector the current notifier while
 * init_ registers this fragment and sets router, onCreateView falls back to
 * fragment_account_settings, and onViewCreated then triggers onViewChanged. That method attaches
 * the two button handlers, then fills logger and viewModel from the AppComponent and sets up the
 * toolbar. Both handlers run later, on taps, and use state held by the superclass: the delete path
 * goes through a warning dialog, and the download path subscribes into disposables.
 */
package com.dalnetra.sneakers.ui.home.settings.account_data;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;

import com.dalnetra.sneakers.AppComponent;
import app.injection.profile.ProfileUpdater;
import i.j.a.h.dialog.WarningDialog;
import app.account.delete.DeleteAccountFragment;
import app.ui.dialog.DialogHelper;

import java.util.HashMap;

/**
 * Extends DeleteAccountFragment and binds the delete and download buttons to its showPasswordDialog and
 * onSubmitResult/handleError methods.
 */
public final class AccountSettingsFragment_
        extends DeleteAccountFragment
        implements HasViews, OnViewChangedListener {
    /**
     * Set by onCreateView and cleared by onDestroyView; internalFindViewById searches only inside
     * it.
     */
    public View rootView;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public AccountSettingsFragment_() {
        new HashMap<>();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // onViewChanged later casts router.component, so router must be set here before any view
        // is bound.
        this.router = UniqueApplication_.instance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the superclass call, this triggers onViewChanged through the notifier registered
        // in onCreate.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null instead of throwing when no view exists, so a missing button is just skipped.
        return (T) (rootView != null ? rootView.findViewById(id) : null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is the current one while the fragment is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_account_settings is inflated only when the superclass returns no view;
        // attachToRoot is false so the container is not joined here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_account_settings, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without rootView, internalFindViewById returns null until onCreateView runs again.
        rootView = null;
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        View deleteDataAccount = viewFinder.internalFindViewById(R.id.deleteData);

        // If the layout lacks this id, no delete handler is attached.
        if (deleteDataAccount != null) {
            deleteDataAccount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeleteAccountFragment fragment = AccountSettingsFragment_.this;
                    // The listener hands the dialog it receives to showPasswordDialog, so the
                    // password step starts only after the warning is confirmed.
                    WarningDialog.WarningListener listener = dialog -> fragment.showPasswordDialog(dialog);
                    // requireContext throws if the fragment is no longer attached when the button
                    // is tapped.
                    DialogHelper.createWarningDialog(fragment.requireContext(), listener, fragment.getString(R.string.warning_title),
                            fragment.getString(R.string.delete_account_warning),
                            fragment.getString(R.string.delete)).show();
                }
            });
        }
        View downloadDataAccount = viewFinder.internalFindViewById(R.id.downloadData);

        if (downloadDataAccount != null) {
            downloadDataAccount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeleteAccountFragment fragment = AccountSettingsFragment_.this;
                    // viewModel is read at click time, so assigning it later in this method
                    // is enough. Every tap starts another request, each kept in disposables.
                    fragment.disposables.add(fragment.viewModel.profileService.requestAccountData()
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> fragment.onSubmitResult(response),
                                    throwable -> fragment.handleError(throwable)));
                }
            });
        }

        // Assigned after both handlers are attached; neither handler reads logger or viewModel
        // until it is tapped.
        AppComponent component = (AppComponent) router.component;
        logger = component.loggerProvider.get();
        viewModel = component.profileUpdaterProvider.get();
        ProfileUpdater accountDataSource = component.profileUpdaterProvider.get();
        // Runs last, after logger and viewModel are set.
        setupToolbar();
    }
}
