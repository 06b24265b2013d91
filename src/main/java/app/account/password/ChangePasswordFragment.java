/*
 * Handles the result of a password change. A failure that carries an error shows its message on
 * the new-password layout. Success shows a dialog whose confirm button dismisses it and navigates
 * up.
 */
package app.account.password;

import androidx.navigation.Navigation;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import app.injection.profile.ProfileUpdater;
import app.ui.base.BaseFragment;
import i.j.a.h.dialog.SuccessDialog;
import app.ui.dialog.DialogHelper;

public class ChangePasswordFragment extends BaseFragment {

    public TextInputEditText oldPasswordInput;
    public TextInputLayout oldPasswordLayout;

    public TextInputEditText newPasswordInput;
    public TextInputLayout newPasswordLayout;

    public ProfileUpdater viewModel;

    public final void onChangePasswordResult(BasicResponse<?> response) {
        if (!response.isSuccess() && response.getError() != null) {
            String message = response.getError().getMessage();
            newPasswordLayout.setError(message);
            return;
        }

        String message = getString(R.string.password_changed);
        SuccessDialog.SuccessListener listener = dialog -> {
            dialog.dismiss();
            // The NavController is found from the view with id changePasswordButton in the
            // activity, so that view must sit inside a navigation host.
            Navigation.findNavController(requireActivity(), R.id.changePasswordButton).navigateUp();
        };

        DialogHelper.createSuccessDialog(getContext(), listener, message).show();
    }
}
