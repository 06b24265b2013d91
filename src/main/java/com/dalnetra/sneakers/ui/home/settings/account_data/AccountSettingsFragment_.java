package com.dalnetra.sneakers.ui.home.settings.account_data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;

import app.store.core.AppComponent;
import app.store.core.data.remote.account.AccountDataSource;
import i.j.a.h.dialog.WarningDialog;
import app.account.delete.DeleteAccountFragment;
import i.g.a.b.c.p.f_2;

import java.util.HashMap;

/**
 * Extends DeleteAccountFragment and binds the delete and download buttons to its deleteAccount and
 * handleResponse/handleError methods.
 */
public final class AccountSettingsFragment_
        extends DeleteAccountFragment
        implements s.a.a.b.a, s.a.a.b.b {
    public View rootView;
    public final s.a.a.b.c viewInjector = new s.a.a.b.c();

    public AccountSettingsFragment_() {
        new HashMap<>();
    }

    private void init_(Bundle savedInstanceState) {
        s.a.a.b.c.b(this);
        this.router = UniqueApplication_.instance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInjector.a(this);
    }

    @Override
    public <T extends View> T m(int id) {
        return (T) (rootView != null ? rootView.findViewById(id) : null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is the current one while the fragment is being created
        s.a.a.b.c previousNotifier = s.a.a.b.c.b;
        s.a.a.b.c.b = viewInjector;
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        s.a.a.b.c.b = previousNotifier;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_account_settings, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void z(s.a.a.b.a viewFinder) {
        // Each button is optional. A missing id leaves that action without a listener instead of
        // failing.
        View deleteDataAccount = viewFinder.m(R.id.deleteData);

        if (deleteDataAccount != null) {
            deleteDataAccount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeleteAccountFragment fragment = AccountSettingsFragment_.this;
                    // The account is deleted only through the confirm listener handed to the
                    // dialog, never by the click itself.
                    WarningDialog.OnConfirmListener listener = dialog -> fragment.deleteAccount(dialog);
                    f_2.F(fragment.S0(), listener, fragment.getString(R.string.warning_title),
                            fragment.getString(R.string.delete_account_warning),
                            fragment.getString(R.string.delete)).show();
                }
            });
        }
        View downloadDataAccount = viewFinder.m(R.id.downloadData);

        if (downloadDataAccount != null) {
            downloadDataAccount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeleteAccountFragment fragment = AccountSettingsFragment_.this;
                    // profileUseCase is read at click time, so assigning it later in this method
                    // is enough. Every tap starts another request, each kept in disposables.
                    fragment.disposables.c(fragment.profileUseCase.repository.requestAccountData()
                            .n(l.b.t.a.b_3).k(l.b.o.a.a.a())
                            .l(response -> fragment.handleResponse(response),
                                    throwable -> fragment.handleError(throwable)));
                }
            });
        }

        // Needs router, which init_ sets during onCreate, before any of this runs.
        AppComponent component = (AppComponent) router.appComponent;
        commonService = component.commonServiceProvider.get();
        profileUseCase = component.profileUseCaseProvider.get();
        AccountDataSource accountDataSource = component.accountDataSourceProvider.get();
        setupToolbar();
    }
}
