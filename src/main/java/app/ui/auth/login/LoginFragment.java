/*
 * Binds the login screen and drives sign-in. onCreate registers with this fragment's
 * OnViewChangedNotifier and reads an optional remembered username from the arguments.
 * onViewCreated fires the notifier, and onViewChanged then looks up the fields and wires the login
 * and forgot-password buttons. It also pulls the logger, AuthRepository and FirebaseTokenSaver
 * from the application component and masks the password. When a username was remembered, it
 * prefills the field and shows a confirmation dialog. A login click checks the input, then logs in
 * and saves the session off the main thread before handing the reply to onLoginResponse in the
 * base class.
 */
package app.ui.auth.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.enums.FragmentType;
import com.dalnetra.sneakers.usecase.auth.model.UserLoginCredentials;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.dalnetra.sneakers.AppComponent;
import app.auth.AuthRepository;
import app.ui.auth.AuthActivity;
import app.ui.dialog.DialogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public final class LoginFragment extends LoginBaseFragment implements HasViews, OnViewChangedListener {

    public View contentView_;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoginFragment() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before the view exists, or after onDestroyView, return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    // Creation step: registers view binding, reads the remembered username argument and injects the application.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes registerOnViewChangedListener attach to onViewChangedNotifier_,
        // and the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle arguments = getArguments();
        // The argument is read in onCreate, before the view exists, so rememberedUsername is ready
        // when onViewChanged runs. Without the key it stays null and no prefill happens.
        if (arguments != null && arguments.containsKey("usernameRemembered")) {
            rememberedUsername = arguments.getString("usernameRemembered");
        }
        router = UniqueApplication_.instance;
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_login, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        usernameField = hasViews.internalFindViewById(R.id.emailOrUsername);
        passwordField = hasViews.internalFindViewById(R.id.password);
        View view = hasViews.internalFindViewById(R.id.loginButton);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    if (usernameField.getText() != null && passwordField.getText() != null) {
                        String username = usernameField.getText().toString();
                        String password = passwordField.getText().toString();
                        CharSequence hint = usernameField.getHint();
                        boolean valid = false;
                        // valid becomes true only when both hints exist and both fields are
                        // non-empty. The username is checked first, so with both fields empty only
                        // the username is reported; with a name but an empty password, the
                        // password hint is named. If either hint is null, nothing is shown and no
                        // request is sent.
                        if (hint != null && passwordField.getHint() != null) {
                            if (username.equals("")) {
                                showSnackbar(getString(R.string.required_field, usernameField.getHint().toString()));
                            } else if (password.equals("")) {
                                showSnackbar(getString(R.string.required_field, passwordField.getHint().toString()));
                            } else {
                                valid = true;
                            }
                        }
                        if (valid) {
                            UserLoginCredentials credentials = new UserLoginCredentials(username, password);
                            AuthRepository repository = authUseCase;
                            // saveSessionIfSuccessful runs on the login reply before the reply
                            // reaches onLoginResponse. The chain runs on the io scheduler, and its
                            // result comes back on the main thread.
                            disposables.add(repository.remoteSource.login(credentials)
                                .flatMap(response -> repository.saveSessionIfSuccessful(response))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(LoginFragment.this::onLoginResponse, LoginFragment.this::handleError));
                        }
                    }
                }
            });
        }
        view = hasViews.internalFindViewById(R.id.forgotPassword);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    ((AuthActivity) presenter).showFragment(FragmentType.FORGOT_PASSWORD_FRAGMENT);
                }
            });
        }
        // The dependencies are fetched after the listeners are set but within the same call, so
        // they are in place before a click can be delivered.
        AppComponent component = (AppComponent) router.component;
        logger = component.loggerProvider.get();
        authUseCase = component.authRepositoryProvider.get();
        loginUseCase = component.firebaseTokenSaverProvider.get();
        // The password variation together with the transformation method makes the field show
        // masked characters.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        String username = this.rememberedUsername;
        // A remembered username fills the field and shows the confirmation-email dialog, whose
        // button only dismisses it.
        if (username != null) {
            usernameField.setText(username);
            DialogHelper.createSuccessDialog(getContext(), Dialog::dismiss, getString(R.string.confirmation_email_message)).show();
        }
    }

    // Drops the view references once the view is destroyed.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        usernameField = null;
        passwordField = null;
    }

    public static LoginFragmentBuilder newBuilder() {
        return new LoginFragmentBuilder();
    }

    public static class LoginFragmentBuilder extends FragmentBuilder<LoginFragmentBuilder, LoginBaseFragment> {
        @Override
        public LoginBaseFragment build() {
            LoginFragment fragment = new LoginFragment();
            // Hands back the fragment typed as LoginBaseFragment with the builder's args, which
            // onCreate reads for usernameRemembered.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
