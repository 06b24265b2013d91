/*
 * Reacts to login replies. A successful login opens the home screen, finishes the auth activity
 * and then sends the token from FirebaseTokenObservable through FirebaseTokenSaver, whose reply
 * lands in onSessionSaved. A failed login shows the error message in a snackbar.
 */
package app.ui.auth.login;

import com.google.android.material.textfield.TextInputEditText;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.usecase.auth.model.UserSession;

import app.auth.AuthRepository;
import app.auth.FirebaseTokenObservable;
import app.auth.FirebaseTokenSaver;
import app.ui.base.BaseContentFragment;
import app.util.ResponseLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginBaseFragment extends BaseContentFragment {
    public TextInputEditText usernameField;
    public TextInputEditText passwordField;

    public AuthRepository authUseCase;

    public FirebaseTokenSaver loginUseCase;

    public String rememberedUsername;

    public final void onLoginResponse(BasicResponse<UserSession> response) {
        if (response.isSuccess()) {
            HomeActivity_.intentBuilder(this).start();
            requireActivity().finish();

            // The token upload is chained after the home screen is started. Its reply is observed
            // on the main thread, and errors go to handleError.
            disposables.add(new FirebaseTokenObservable(loginUseCase)
                .flatMap(loginUseCase::sendToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSessionSaved, this::handleError));
        } else {
            showSnackbar(response.getError().getMessage());
        }
    }

    public final void onSessionSaved(BasicResponse<Void> response) {
        // Only failed token uploads are logged; a success needs no action.
        if (!response.isSuccess()) {
            ResponseLogger.logResponseError(response, logger, logTag);
        }
    }
}
