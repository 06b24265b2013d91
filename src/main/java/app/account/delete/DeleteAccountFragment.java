/*
 * Deletes the signed-in account once a password is confirmed, and reports the result in dialogs.
 * showPasswordDialog closes the dialog it is given and opens an InsertPasswordDialog with this
 * fragment as its listener. That dialog's confirm button calls deleteAccountWithPassword, which
 * sends the request on an io thread. The response then reaches onDeleteAccountResult on the main
 * thread. onSubmitResult uses the same error-or-success pattern, but its success dialog only
 * dismisses itself.
 */
package app.account.delete;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Dialog;
import android.content.Context;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.ui.start_screen.IntroActivity_;

import app.injection.profile.ProfileUpdater;
import app.ui.base.BaseFragment;
import i.j.a.h.dialog.SuccessDialog;
import app.ui.dialog.DialogHelper;

public class DeleteAccountFragment extends BaseFragment implements InsertPasswordDialog.PasswordConfirmListener {

    public ProfileUpdater viewModel;

    public void deleteAccountWithPassword(String password) {
        // viewModel.onLogout runs for every response that is emitted, before isSuccess is checked.
        // Only a stream error skips it and goes to handleError. The subscription is kept in
        // disposables.
        disposables.add(viewModel.profileService.deleteAccount(password)
            .doOnSuccess(viewModel::onLogout)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onDeleteAccountResult, this::handleError));
    }

    public final void onDeleteAccountResult(BasicResponse<Void> response) {
        // A failure that carries an error shows its message in a snackbar, records it under logTag
        // and stops before any dialog is shown.
        if (!response.isSuccess() && response.getError() != null) {
            showSnackbar(response.getError().getMessage());
            logger.recordException(logTag, response.getError().getMessage());
            return;
        }

        String message = getString(R.string.successfully_deleted_account);
        SuccessDialog.SuccessListener listener = dialog -> {
            // Confirming starts the intro screen and finishes the current activity, so pressing
            // back does not return to it.
            IntroActivity_.intentBuilder(requireContext()).start();
            requireActivity().finish();
            dialog.dismiss();
        };

        DialogHelper.createSuccessDialog(getContext(), listener, message).show();
    }

    public final void onSubmitResult(BasicResponse<Void> response) {
        if (!response.isSuccess() && response.getError() != null) {
            showSnackbar(response.getError().getMessage());
            logger.recordException(logTag, response.getError().getMessage());
            return;
        }

        String message = getString(R.string.successful_submission);
        SuccessDialog.SuccessListener listener = Dialog::dismiss;

        DialogHelper.createSuccessDialog(getContext(), listener, message).show();
    }

    public void showPasswordDialog(Dialog dialog) {
        dialog.dismiss();
        Context context = requireContext();

        InsertPasswordDialog insertPasswordDialog = new InsertPasswordDialog(context, this);
        insertPasswordDialog.show();
    }
}
