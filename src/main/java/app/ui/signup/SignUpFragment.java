/*
 * Drives the sign-up screen through a fixed order of callbacks. onCreate makes this fragment's
 * notifier current and registers with it, onCreateView inflates and keeps the root view, and
 * onViewCreated fires the notifier, which calls onViewChanged to look up every form view and then
 * bind. bind attaches the sign-up and designer handlers, takes dependencies from the application
 * component, starts the role and legal-info loads, and installs password masking and validation
 * watchers. onDestroyView drops every view reference so a later view starts from nothing.
 */
package app.ui.signup;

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
import com.dalnetra.sneakers.usecase.auth.model.UserRegistrationCredentials;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;
import com.dalnetra.sneakers.usecase.legal.model.LegalInfo;

import com.dalnetra.sneakers.AppComponent;
import app.injection.legal.LegalRepository;
import app.shop.client.ui.auth.signup.validation.EmailValidationWatcher;
import app.shop.client.ui.auth.signup.validation.PasswordValidationWatcher;

import androidx.lifecycle.ViewModelProvider;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up screen: finds views through internalFindViewById, wires the two click handlers and registers from the
 * entered fields.
 */
public final class SignUpFragment extends SignUpBaseFragment
        implements HasViews, OnViewChangedListener {

    /**
     * One per fragment; onCreate makes it the current notifier only while super.onCreate runs.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Set by onCreateView and cleared by onDestroyView; internalFindViewById searches only inside
     * it.
     */
    public View rootView;

    public SignUpFragment() {
        // allocated but never stored
        new HashMap<>();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Runs after onCreateView, so rootView is set and the lookups in onViewChanged can find
        // the views.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // Yields null before onCreateView sets rootView and after onDestroyView clears it.
        return this.rootView == null ? null : (T) this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // this fragment's notifier is current only while the base class is created
        final OnViewChangedNotifier injector = this.injector;
        // The earlier notifier is put back afterwards, so a nested call keeps it.
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        // Registration goes to whichever notifier is current, so it must sit between the two
        // replaceNotifier calls for the notify in onViewCreated to reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // bind reads router.component, so the router must be set before any view exists.
        this.router = UniqueApplication_.instance;
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        // A view from the base class is kept; only when it returns null is the layout inflated,
        // unattached, because the fragment manager attaches the returned view itself.
        this.rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_sign_up, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With every view reference dropped, internalFindViewById returns null until onCreateView runs again.
        this.rootView = null;
        this.emailInput = null;
        this.usernameInput = null;
        this.passwordInput = null;
        this.emailLayout = null;
        this.usernameLayout = null;
        this.passwordLayout = null;
        this.termsCheckBox = null;
        this.designerCheckBox = null;
        this.termsText = null;
    }

    @Override
    public void onViewChanged(final HasViews viewFinder) {
        // A missing id gives null, but bind calls methods on passwordInput and emailInput without
        // checks, so the layout must contain them.
        this.emailInput = viewFinder.internalFindViewById(R.id.email);
        this.usernameInput = viewFinder.internalFindViewById(R.id.username);
        this.passwordInput = viewFinder.internalFindViewById(R.id.password);
        this.emailLayout = viewFinder.internalFindViewById(R.id.emailLayout);
        this.usernameLayout = viewFinder.internalFindViewById(R.id.usernameLayout);
        this.passwordLayout = viewFinder.internalFindViewById(R.id.passwordLayout);
        this.termsCheckBox = viewFinder.internalFindViewById(R.id.termsAndConditionsCheckBox);
        this.designerCheckBox = viewFinder.internalFindViewById(R.id.designerCheckBox);
        this.termsText = viewFinder.internalFindViewById(R.id.termsAndConditionsText);
        // Runs last because bind reads the fields assigned above.
        bind(viewFinder);
    }

    protected void bind(HasViews view) {
        // A layout without this button gets no sign-up handler.
        final View signUpButton = view.internalFindViewById(R.id.signUpButton);
        if (signUpButton != null) {
            signUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final SignUpBaseFragment fragment = SignUpFragment.this;

                    final ArrayList<TextInputEditText> arrayList = new ArrayList<>();
                    arrayList.add(fragment.emailInput);
                    arrayList.add(fragment.usernameInput);
                    arrayList.add(fragment.passwordInput);
                    // Validation stops at the first failure, so each click shows at most one
                    // snackbar: empty fields in the order email, username, password, then email
                    // and username errors, then password strength, then the terms box. For
                    // example, a malformed email with an empty username reports the username as
                    // required, since emptiness is checked first.
                    boolean valid = true;
                    for (final TextInputEditText textInputEditText : arrayList) {
                        if (textInputEditText.getText().toString().equals("")) {
                            // The field's hint names it inside the required-field message, so each
                            // input needs a hint.
                            fragment.showSnackbar(fragment.getString(R.string.required_field, textInputEditText.getHint().toString()));
                            valid = false;
                            break;
                        }
                    }
                    if (valid) {
                        final ArrayList<TextInputLayout> list = new ArrayList<>();
                        list.add(fragment.emailLayout);
                        list.add(fragment.usernameLayout);
                        for (final TextInputLayout textInputLayout : list) {
                            // An error left on the layout, such as one the email validation
                            // watcher sets, blocks sign-up and is shown as it stands.
                            if (textInputLayout.getError() != null) {
                                fragment.showSnackbar(textInputLayout.getError().toString());
                                valid = false;
                                break;
                            }
                        }
                    }
                    // A password error is shown as a fixed weak-password message; the terms box is
                    // checked only when the password has no error.
                    if (valid && fragment.passwordLayout.getError() != null) {
                        fragment.showSnackbar(fragment.getString(R.string.weak_password_input_validation));
                        valid = false;
                    } else if (valid && !fragment.termsCheckBox.isChecked()) {
                        fragment.showSnackbar(fragment.getString(R.string.terms_and_conditions_validation));
                        valid = false;
                    }
                    if (valid && fragment.emailInput.getText() != null && fragment.passwordInput.getText() != null && fragment.usernameInput.getText() != null) {
                        // Role ids, if the designer box was clicked, were placed in
                        // registrationCredentials earlier; only the three text values are set
                        // here.
                        fragment.registrationCredentials.setEmailAddress(fragment.emailInput.getText().toString());
                        fragment.registrationCredentials.setPassword(fragment.passwordInput.getText().toString());
                        fragment.registrationCredentials.setUserName(fragment.usernameInput.getText().toString());
                        // The request runs on the io scheduler and its result reaches
                        // onRegistered, or its error handleError, on the main thread; the
                        // subscription is kept in disposables.
                        fragment.disposables.add(fragment.authService.remoteSource.register(fragment.registrationCredentials)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fragment::onRegistered, fragment::handleError));
                    }
                }
            });
        }
        if (this.designerCheckBox != null) {
            this.designerCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final SignUpFragment fragment = SignUpFragment.this;
                    final boolean checked = fragment.designerCheckBox.isChecked();
                    final Map<String, Integer> roleIds = fragment.viewModel.roleIds;
                    // Without loaded roles, the credentials keep their previous role ids and only
                    // a connection message appears.
                    if (roleIds != null && !roleIds.isEmpty()) {
                        // The list is rebuilt on each click to hold at most one id: with
                        // DESIGNER→3 and CUSTOMER→1, checking gives [3] and unchecking gives [1].
                        fragment.registrationCredentials.getRoleIds().clear();
                        for (final String roleName : fragment.viewModel.roleIds.keySet()) {
                            if (checked && UserRole.DESIGNER.toString().equals(roleName)) {
                                fragment.registrationCredentials.getRoleIds().add(fragment.viewModel.roleIds.get(roleName));
                            } else if (!checked && UserRole.CUSTOMER.toString().equals(roleName)) {
                                fragment.registrationCredentials.getRoleIds().add(fragment.viewModel.roleIds.get(roleName));
                            }
                        }
                    } else {
                        fragment.showSnackbar(fragment.getString(R.string.failed_connection_message));
                    }
                }
            });
        }
        // The router's component must be an AppComponent; its providers supply the logger and both
        // repositories.
        final AppComponent appComponent = (AppComponent) this.router.component;
        this.logger = appComponent.loggerProvider.get();
        this.authService = appComponent.authRepositoryProvider.get();
        this.legalInfoUseCase = appComponent.legalRepositoryProvider.get();
        // Each bind starts fresh credentials, so a recreated view loses any role chosen before.
        this.registrationCredentials = new UserRegistrationCredentials();
        // The view model is scoped to this fragment and outlives view recreation, so roles are
        // requested only while its map is still null.
        final SignUpViewModel viewModel = (this.viewModel = new ViewModelProvider(this).get(SignUpViewModel.class));
        if (viewModel.roleIds == null) {
            this.disposables.add(this.authService.remoteSource.getPublicRoles().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRolesLoaded, this::handleError));
        }
        // Masks the typed password; the two watchers then keep up to date the layout errors that
        // the sign-up handler checks.
        this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.emailInput.addTextChangedListener(new EmailValidationWatcher(this.emailLayout));
        this.passwordInput.addTextChangedListener(new PasswordValidationWatcher(this.passwordLayout));
        // use the cached legal info, otherwise load both documents, save and use the result
        final LegalRepository legalRepository = this.legalInfoUseCase;
        // Single.never neither succeeds nor fails, so without a cached value the amb race can only
        // be won by the combined fetch.
        final Single<LegalInfo> empty = Single.never();
        final LegalInfo cachedLegalInfo = legalRepository.legalInfo;
        // A cached value succeeds at once and wins the race, so the remote result is not used;
        // otherwise both fetches run on io, are merged by toLegalInfo and saved, and a failure of
        // either goes to handleError.
        this.disposables.add((cachedLegalInfo != null ? Single.just(cachedLegalInfo) : empty)
                .ambWith(Single.zip(legalRepository.remoteService.fetchTerms().subscribeOn(Schedulers.io()),
                        legalRepository.remoteService.fetchPrivacyPolicy().subscribeOn(Schedulers.io()), LegalRepository::toLegalInfo)
                        .doOnSuccess(loaded -> legalRepository.setLegalInfo((LegalInfo) loaded)))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onLegalInfoLoaded, this::handleError));
    }

    public static SignUpFragmentBuilder builder() {
        return new SignUpFragmentBuilder();
    }

    public static class SignUpFragmentBuilder extends FragmentBuilder<SignUpFragmentBuilder, SignUpBaseFragment> {
        public SignUpFragmentBuilder() {}

        @Override
        public SignUpBaseFragment build() {
            // Creates a SignUpFragment carrying the builder's arguments, returned as the base
            // fragment type.
            SignUpFragment fragment = new SignUpFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
