package app.ui.signup;

import android.os.Bundle;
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

import app.shop.client.AppComponent;
import app.injection.legal.LegalRepository;
import app.shop.client.ui.auth.signup.validation.EmailValidationWatcher;
import app.shop.client.ui.auth.signup.validation.PasswordValidationWatcher;

import g.o.z;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up screen: finds views through m, wires the two click handlers and registers from the
 * entered fields.
 */
public final class SignUpFragment extends SignUpBaseFragment
        implements s.a.a.b.a, s.a.a.b.b {

    /**
     * One per fragment; m0 makes it the shared static value only while super.m0 runs.
     */
    public final s.a.a.b.c injector = new s.a.a.b.c();

    public View rootView;

    public SignUpFragment() {
        // allocated but never stored
        new HashMap<>();
    }

    @Override
    public void K0(final View view, final Bundle savedInstanceState) {
        this.injector.a(this);
    }

    @Override
    public <T extends View> T m(final int id) {
        // Yields null before q0 sets rootView and after s0 clears it.
        return this.rootView == null ? null : (T) this.rootView.findViewById(id);
    }

    @Override
    public void m0(final Bundle savedInstanceState) {
        // this fragment's notifier is current only while the base class is created
        final s.a.a.b.c injector = this.injector;
        // The earlier static value is put back afterwards, so a nested call keeps it.
        final s.a.a.b.c previous = s.a.a.b.c.b;
        s.a.a.b.c.b = injector;
        s.a.a.b.c.b(this);
        // bind reads router.component, so router has to be set before views get bound.
        this.router = UniqueApplication_.instance;
        super.m0(savedInstanceState);
        s.a.a.b.c.b = previous;
    }

    @Override
    public View q0(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        // A view from the superclass wins; the sign-up layout is inflated only when that is null.
        this.rootView = super.q0(layoutInflater, viewGroup, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_sign_up, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void s0() {
        this.L = true;
        // With every view reference dropped, m returns null until q0 runs again.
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
    public void z(final s.a.a.b.a viewFinder) {
        // Each id must exist in the layout: bind uses passwordInput, emailInput and usernameInput
        // without null checks.
        this.emailInput = viewFinder.m(R.id.email);
        this.usernameInput = viewFinder.m(R.id.username);
        this.passwordInput = viewFinder.m(R.id.password);
        this.emailLayout = viewFinder.m(R.id.emailLayout);
        this.usernameLayout = viewFinder.m(R.id.usernameLayout);
        this.passwordLayout = viewFinder.m(R.id.passwordLayout);
        this.termsCheckBox = viewFinder.m(R.id.termsAndConditionsCheckBox);
        this.designerCheckBox = viewFinder.m(R.id.designerCheckBox);
        this.termsText = viewFinder.m(R.id.termsAndConditionsText);
        // Runs last because the handlers and watchers it installs use the fields assigned above.
        bind(viewFinder);
    }

    protected void bind(s.a.a.b.a view) {
        final View signUpButton = view.m(R.id.signUpButton);
        if (signUpButton != null) {
            signUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final SignUpBaseFragment fragment = SignUpFragment.this;

                    // Checked in this order and only the first empty field is reported, so empty
                    // username and password names username.
                    final ArrayList<TextInputEditText> arrayList = new ArrayList<>();
                    arrayList.add(fragment.emailInput);
                    arrayList.add(fragment.usernameInput);
                    arrayList.add(fragment.passwordInput);
                    boolean valid = true;
                    for (final TextInputEditText textInputEditText : arrayList) {
                        if (textInputEditText.getText().toString().equals("")) {
                            fragment.showSnackbar(fragment.Y(R.string.required_field, textInputEditText.getHint().toString()));
                            valid = false;
                            break;
                        }
                    }
                    if (valid) {
                        // The password layout is left out; its error gets the fixed weak-password
                        // message below.
                        final ArrayList<TextInputLayout> list = new ArrayList<>();
                        list.add(fragment.emailLayout);
                        list.add(fragment.usernameLayout);
                        for (final TextInputLayout textInputLayout : list) {
                            if (textInputLayout.getError() != null) {
                                fragment.showSnackbar(textInputLayout.getError().toString());
                                valid = false;
                                break;
                            }
                        }
                    }
                    // Terms are checked only after every field passes, so one click shows at most
                    // one snackbar.
                    if (valid && fragment.passwordLayout.getError() != null) {
                        fragment.showSnackbar(fragment.X(R.string.weak_password_input_validation));
                        valid = false;
                    } else if (valid && !fragment.termsCheckBox.isChecked()) {
                        fragment.showSnackbar(fragment.X(R.string.terms_and_conditions_validation));
                        valid = false;
                    }
                    // Role ids are not set here; only the designer checkbox handler fills them.
                    if (valid && fragment.emailInput.getText() != null && fragment.passwordInput.getText() != null && fragment.usernameInput.getText() != null) {
                        fragment.registrationCredentials.setEmailAddress(fragment.emailInput.getText().toString());
                        fragment.registrationCredentials.setPassword(fragment.passwordInput.getText().toString());
                        fragment.registrationCredentials.setUserName(fragment.usernameInput.getText().toString());
                        fragment.disposables.c(fragment.authService.remoteSource.register(fragment.registrationCredentials)
                                .n(l.b.t.a.b_3).k(l.b.o.a.a.a()).l(fragment::onRegistered, fragment::handleError));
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
                    if (roleIds != null && !roleIds.isEmpty()) {
                        // Cleared first so both ids never stay together: checked adds only
                        // DESIGNER, unchecked only CUSTOMER. A role missing from the map leaves
                        // the list empty.
                        fragment.registrationCredentials.getRoleIds().clear();
                        for (final String roleName : fragment.viewModel.roleIds.keySet()) {
                            // Keys were upper-cased in onRolesLoaded; this comparison is exact and
                            // case-sensitive.
                            if (checked && UserRole.DESIGNER.toString().equals(roleName)) {
                                fragment.registrationCredentials.getRoleIds().add(fragment.viewModel.roleIds.get(roleName));
                            } else if (!checked && UserRole.CUSTOMER.toString().equals(roleName)) {
                                fragment.registrationCredentials.getRoleIds().add(fragment.viewModel.roleIds.get(roleName));
                            }
                        }
                    } else {
                        // Without loaded roles the credentials stay as they were.
                        fragment.showSnackbar(fragment.X(R.string.failed_connection_message));
                    }
                }
            });
        }
        // The router's component must be an AppComponent, or this cast throws ClassCastException.
        final AppComponent appComponent = (AppComponent) this.router.component;
        this.logger = appComponent.loggerProvider.get();
        this.authService = appComponent.authRepositoryProvider.get();
        this.legalInfoUseCase = appComponent.legalRepository();
        // A new object on every bind, so role ids picked under an earlier view are not carried
        // over.
        this.registrationCredentials = new UserRegistrationCredentials();
        final SignUpViewModel viewModel = (this.viewModel = new z(this).a(SignUpViewModel.class));
        // Roles are requested only while the view model holds none; a failed load leaves it null.
        if (viewModel.roleIds == null) {
            this.disposables.c(this.authService.remoteSource.getPublicRoles().n(l.b.t.a.b_3).k(l.b.o.a.a.a())
                    .l(this::onRolesLoaded, this::handleError));
        }
        this.passwordInput.setInputType(128);
        this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.emailInput.addTextChangedListener(new EmailValidationWatcher(this.emailLayout));
        this.usernameInput.addTextChangedListener(new EmailValidationWatcher(this.usernameLayout));
        this.passwordInput.addTextChangedListener(new PasswordValidationWatcher(this.passwordLayout));
        // use the cached legal info, otherwise load both documents, save and use the result
        final LegalRepository legalRepository = this.legalInfoUseCase;
        final l.b.j_2 empty = l.b.r.e.e.j_2.a;
        final LegalInfo cachedLegalInfo = legalRepository.legalInfo;
        this.disposables.c((cachedLegalInfo != null ? l.b.j_2.i(cachedLegalInfo) : empty)
                .c(l.b.j_2.q(legalRepository.remoteSource.getTermsAndConditions().n(l.b.t.a.b_3),
                        legalRepository.remoteSource.getPrivacyPolicy().n(l.b.t.a.b_3), LegalRepository::toLegalInfo)
                        .f(loaded -> legalRepository.saveLegalInfo((LegalInfo) loaded)))
                .k(l.b.o.a.a.a()).l(this::onLegalInfoLoaded, this::handleError));
    }

    public static SignUpFragmentBuilder builder() {
        return new SignUpFragmentBuilder();
    }

    public static class SignUpFragmentBuilder extends s.a.a.a.c<SignUpFragmentBuilder, SignUpBaseFragment> {
        public SignUpFragmentBuilder() {}
    }
}
