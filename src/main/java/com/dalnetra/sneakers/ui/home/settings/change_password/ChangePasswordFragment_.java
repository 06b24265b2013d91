/*
 * Binds the change-password screen onto ChangePasswordFragment, using the same notifier lifecycle
 * as the other settings fragments: onCreate registers this fragment and sets router, onCreateView
 * falls back to fragment_change_password, and onViewCreated triggers onViewChanged. That method
 * finds the two inputs and their layouts, attaches the submit handler, fills logger and viewModel,
 * shows the toolbar, masks both inputs and watches the new password. A tap runs three checks in
 * order: both fields non-empty, no error on either layout, new differs from old. The first one
 * that fails shows a snackbar and stops, and only when all pass is a ChangePasswordQuery sent
 * through viewModel.profileService.
 */
package com.dalnetra.sneakers.ui.home.settings.change_password;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.usecase.profile.model.ChangePasswordQuery;

import com.dalnetra.sneakers.AppComponent;
import app.shop.client.ui.auth.signup.validation.PasswordValidationWatcher;
import app.account.password.ChangePasswordFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class ChangePasswordFragment_
        extends ChangePasswordFragment
        implements HasViews, OnViewChangedListener {
    /**
     * Set by onCreateView and cleared by onDestroyView; internalFindViewById searches only inside
     * it.
     */
    public View rootView;
    /**
     * Gathers the listeners registered while it is the current notifier in onCreate;
     * notifyViewChanged on it reaches onViewChanged.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public ChangePasswordFragment_() {
        new HashMap<>();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // onViewChanged casts router.component, so router must be set before any view is bound.
        this.router = UniqueApplication_.instance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the superclass call, this runs onViewChanged through the notifier registered in
        // onCreate.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null instead of throwing when no view exists.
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
        // fragment_change_password is inflated only when the superclass returns no view;
        // attachToRoot is false so the container is not joined here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // All four view fields are dropped with the view and found again by onViewChanged for the
        // next one.
        oldPasswordInput = null;
        newPasswordInput = null;
        newPasswordLayout = null;
        oldPasswordLayout = null;
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // The ids must exist with these widget types, since the inputs are later used below
        // without a null check.
        oldPasswordInput = (TextInputEditText) viewFinder.internalFindViewById(R.id.currentPassword);
        newPasswordInput = (TextInputEditText) viewFinder.internalFindViewById(R.id.newPassword);
        newPasswordLayout = (TextInputLayout) viewFinder.internalFindViewById(R.id.newPasswordLayout);
        oldPasswordLayout = (TextInputLayout) viewFinder.internalFindViewById(R.id.currentPasswordLayout);
        View submitChangePassword = viewFinder.internalFindViewById(R.id.changePasswordButton);

        // If the layout lacks this id, no submit handler is attached and nothing is ever sent.
        if (submitChangePassword != null) {
            submitChangePassword.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChangePasswordFragment fragment = ChangePasswordFragment_.this;
                    boolean isValid = true;
                    // The old password is checked first, so when both fields are empty the
                    // snackbar names the old field's hint and the loop stops there.
                    ArrayList<TextInputEditText> inputs = new ArrayList<>();
                    inputs.add(fragment.oldPasswordInput);
                    inputs.add(fragment.newPasswordInput);
                    for (TextInputEditText input : inputs) {
                        // Only an exactly empty field fails here; a value of three spaces "   "
                        // passes this check.
                        if (input.getText().toString().equals("")) {
                            // The required_field message is filled with the empty input's hint
                            // text.
                            fragment.showSnackbar(fragment.getString(R.string.required_field,
                                    input.getHint().toString()));
                            isValid = false;
                            break;
                        }
                    }
                    if (isValid) {
                        ArrayList<TextInputLayout> layouts = new ArrayList<>();
                        // The new-password layout is checked before the old one, so when both show
                        // an error only the new one's text appears.
                        layouts.add(fragment.newPasswordLayout);
                        layouts.add(fragment.oldPasswordLayout);
                        for (TextInputLayout layout : layouts) {
                            // Any error text set on a layout blocks submission and is repeated in
                            // the snackbar.
                            if (layout.getError() != null) {
                                fragment.showSnackbar(layout.getError().toString());
                                isValid = false;
                                break;
                            }
                        }
                    }
                    // The new password has to differ from the current one
                    if (isValid && fragment.oldPasswordInput.getText().toString()
                            .equals(fragment.newPasswordInput.getText().toString())) {
                        fragment.showSnackbar(fragment.getString(R.string.different_passwords));
                        isValid = false;
                    }
                    if (isValid && fragment.oldPasswordInput.getText() != null
                            && fragment.newPasswordInput.getText() != null) {
                        // The query takes the current password first and the new one second.
                        ChangePasswordQuery query = new ChangePasswordQuery(
                                fragment.oldPasswordInput.getText().toString(),
                                fragment.newPasswordInput.getText().toString());
                        // Each tap that passes validation sends another request. The result goes
                        // to onChangePasswordResult or handleError, and the subscription is kept in
                        // disposables.
                        fragment.disposables.add(fragment.viewModel.profileService.changePassword(query)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> fragment.onChangePasswordResult(response),
                                        throwable -> fragment.handleError(throwable)));
                    }
                }
            });
        }

        // The listener above reads viewModel only when clicked, so assigning it here after
        // the listener is set is enough.
        AppComponent component = (AppComponent) router.component;
        // Assigned after the click handler is attached, which reads viewModel only when tapped.
        logger = component.loggerProvider.get();
        viewModel = component.profileUpdaterProvider.get();
        // Runs once logger and viewModel are set.
        setupToolbar();
        // Text class with the password variation
        oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Hides typed characters, matching the password input type set above.
        oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The new password gets the same input type and masking as the current one.
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Only the new password is watched, through newPasswordLayout, the layout whose error the
        // click handler checks first before submitting.
        newPasswordInput.addTextChangedListener(new PasswordValidationWatcher(newPasswordLayout));
    }
}
