/*
 * Handles the reply to a forgot-password request. On success it shows a dialog whose button
 * returns to the login screen; on failure it shows the error in a snackbar and logs it.
 */
package app.ui.auth.forgot;

import android.app.Dialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.enums.FragmentType;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import app.auth.AuthRepository;
import app.ui.auth.AuthActivity;
import app.ui.base.BaseContentFragment;
import app.ui.dialog.DialogHelper;
import app.util.ResponseLogger;

public class ForgotPasswordBaseFragment extends BaseContentFragment {
    public TextInputEditText emailField;
    public TextInputLayout emailLayout;

    public AuthRepository authUseCase;

    public final void onForgotPasswordResponse(BasicResponse<Void> response) {
        if (response.isSuccess()) {
            DialogHelper.createSuccessDialog(requireContext(), this::navigateToLogin, getString(R.string.forgot_password_response)).show();
        } else if (response.getError() != null) {
            showSnackbar(response.getError().getMessage());
            ResponseLogger.logResponseError(response, logger, logTag);
        }
    }

    public void navigateToLogin(Dialog dialog) {
        ((AuthActivity) presenter).showFragment(FragmentType.LOGIN_FRAGMENT);
        dialog.dismiss();
    }
}
