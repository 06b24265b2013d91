package app.account.delete;

import android.app.Dialog;
import android.content.Context;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.ui.start_screen.IntroActivity_;

import app.injection.profile.ProfileUpdater;
import app.ui.base.BaseFragment;
import i.j.a.h.dialog.SuccessDialog;
import i.g.a.b.c.p.f_2;

public class DeleteAccountFragment extends BaseFragment implements InsertPasswordDialog.PasswordConfirmListener {

    public ProfileUpdater viewModel;

    public void deleteAccountWithPassword(String password) {
        disposables.c(viewModel.api.deleteAccount(password)
            .f(viewModel::onLogoutFailed)
            .n(l.b.t.a.b_3)
            .k(l.b.o.a.a.a())
            .l(this::onDeleteAccountResult, this::handleError));
    }

    /**
     * Only a failure that carries an error object is reported. Any other response, including a
     * failure without one, shows the success dialog.
     */
    public final void onDeleteAccountResult(BasicResponse<Void> response) {
        if (!response.isSuccess() && response.getError() != null) {
            showSnackbar(response.getError().getMessage());
            logger.b(logTag, response.getError().getMessage());
            return;
        }

        String message = X(R.string.successfully_deleted_account);
        // Confirming opens the intro screen and finishes the host activity, so the user cannot go
        // back into the account screens.
        SuccessDialog.SuccessListener listener = dialog -> {
            IntroActivity_.intentBuilder(S0()).a();
            R0().finish();
            dialog.dismiss();
        };

        f_2.E(M(), listener, message).show();
    }

    public final void onSubmitResult(BasicResponse<Void> response) {
        if (!response.isSuccess() && response.getError() != null) {
            showSnackbar(response.getError().getMessage());
            logger.b(logTag, response.getError().getMessage());
            return;
        }

        String message = X(R.string.successful_submission);
        SuccessDialog.SuccessListener listener = Dialog::dismiss;

        f_2.E(M(), listener, message).show();
    }

    /**
     * Closes the dialog it is given before opening the password prompt. This fragment is passed as
     * the prompt's listener, and the prompt casts it back to call the delete.
     */
    public void showPasswordDialog(Dialog dialog) {
        dialog.dismiss();
        Context context = S0();

        InsertPasswordDialog insertPasswordDialog = new InsertPasswordDialog(context, this);
        insertPasswordDialog.show();
    }
}
