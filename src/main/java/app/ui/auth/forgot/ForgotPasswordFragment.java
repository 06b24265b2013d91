/*
 * Binds the forgot-password screen to its views and sends the reset request. onCreate registers
 * the fragment with its own OnViewChangedNotifier, and onCreateView inflates the layout.
 * onViewCreated fires that notifier, so onViewChanged looks up the email views, wires the send
 * button and pulls the logger and AuthRepository from the application component. A send click
 * posts the request off the main thread and hands the reply to onForgotPasswordResponse in the
 * base class. onDestroyView drops the view references, and the nested builder produces instances
 * with preset arguments.
 */
package app.ui.auth.forgot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.usecase.auth.model.UserForgotCredentials;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.dalnetra.sneakers.AppComponent;
import app.shop.client.ui.auth.signup.validation.EmailValidationWatcher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public final class ForgotPasswordFragment extends ForgotPasswordBaseFragment implements HasViews, OnViewChangedListener {

    public View contentView_;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ForgotPasswordFragment() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This returns null before the view exists and after onDestroyView clears it.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    // Creation step: registers view binding and injects the application before the fragment is created.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one and returns the old one,
        // so the registration below goes to onViewChangedNotifier_. The old notifier is put back
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // router is set here because onViewChanged later reads the component from it.
        router = UniqueApplication_.instance;
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is kept. Only when the superclass returns null is
        // fragment_forgot_password inflated, unattached, because the fragment manager adds it to
        // the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        emailField = hasViews.internalFindViewById(R.id.email);
        emailLayout = hasViews.internalFindViewById(R.id.emailLayout);
        View view = hasViews.internalFindViewById(R.id.sendButton);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // A null text or hint makes the click do nothing. The hint text names the
                    // missing field in the required-field message.
                    if (emailField.getText() != null && emailField.getHint() != null) {
                        String email = emailField.getText().toString();
                        if (email.equals("")) {
                            showSnackbar(getString(R.string.required_field, emailField.getHint().toString()));
                        } else {
                            UserForgotCredentials credentials = new UserForgotCredentials(email);
                            // authUseCase is assigned later in onViewChanged, which finishes
                            // before a click can be delivered. The request runs on the io
                            // scheduler, its result or error comes back on the main thread, and
                            // the subscription is added to disposables.
                            disposables.add(authUseCase.remoteSource.forgotPassword(credentials)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(ForgotPasswordFragment.this::onForgotPasswordResponse, ForgotPasswordFragment.this::handleError)
                            );
                        }
                    }
                }
            });
        }
        AppComponent component = (AppComponent) router.component;
        logger = component.loggerProvider.get();
        authUseCase = component.authRepositoryProvider.get();
        // emailField is used here without a null check, so the layout has to contain R.id.email.
        emailField.addTextChangedListener(new EmailValidationWatcher(emailLayout));
    }

    // Drops the view references once the view is destroyed.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        emailField = null;
        emailLayout = null;
    }

    public static ForgotPasswordFragmentBuilder newBuilder() {
        return new ForgotPasswordFragmentBuilder();
    }

    public static class ForgotPasswordFragmentBuilder extends FragmentBuilder<ForgotPasswordFragmentBuilder, ForgotPasswordBaseFragment> {
        @Override
        public ForgotPasswordBaseFragment build() {
            ForgotPasswordFragment fragment = new ForgotPasswordFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
