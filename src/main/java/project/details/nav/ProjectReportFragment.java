/*
 * Shows one project's details with a menu action for reporting it, and turns a conversation
 * response into navigation to the chat screen. Reporting goes in steps. The menu item opens a
 * confirmation dialog, confirming opens an input dialog for a reason, a non-empty reason is sent
 * on an I/O thread, and onFlagResponse shows the error or a success dialog that navigates back.
 * requirement must be set before a report is sent, since its id goes into the request.
 */
package project.details.nav;

import android.app.Dialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.sneaker.model.FlaggedSneaker;

import com.dalnetra.sneakers.app.conversation.ConversationService;
import i.j.a.i.repository.ModelRepository;
import app.ui.base.BaseFragment;
import i.j.a.h.dialog.FlagDialog;
import i.j.a.h.dialog.SuccessDialog;
import app.ui.dialog.DialogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProjectReportFragment extends BaseFragment {

    public ModelRepository flagRepository;
    public ConversationService conversationService;

    public SimpleDraweeView projectPreviewImage;
    public TextView projectNameTextView;
    public TextView selectedGenderView;
    public TextView selectedBrandView;
    public TextView selectedModelView;
    public TextView selectedSizeView;
    public TextView notesTextView;

    public CustomizationRequirement requirement;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.report_menu, menu);
    }

    public final void flagProject(String reason) {
        // The subscription is stored in disposables. A failing call goes to handleError, while a
        // response that reports an error goes to onFlagResponse.
        disposables.add(flagRepository.sneakerRepository.reportSneaker(new FlaggedSneaker(requirement.getId(),
                reason))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFlagResponse, this::handleError));
    }

    /**
     * On failure only the server's message is shown in a snackbar, and no navigation happens.
     */
    public final void openConversation(BasicResponse<Conversation> response) {
        if (response.isSuccess()) {
            Conversation conversation = response.getResult();
            ProjectDetailsToChatAction action = new ProjectDetailsToChatAction(conversation, null);
            // The navigation controller is found from the activity through the contactClient view
            // id.
            Navigation.findNavController(requireActivity(), R.id.contactClient).navigate(action);
        } else {
            showSnackbar(response.getError().getMessage());
        }
    }

    public final void onFlagResponse(BasicResponse<Void> response) {
        // The server's error is both shown to the user and recorded with the logger under this
        // fragment's tag.
        if (!response.isSuccess()) {
            String errorMessage = response.getError().getMessage();
            showSnackbar(errorMessage);
            logger.recordException(logTag, errorMessage);
            return;
        }
        SuccessDialog.SuccessListener confirmListener = dialog -> {
            // Confirming the success dialog returns to the previous screen and then closes the
            // dialog.
            Navigation.findNavController(requireActivity(), R.id.notesLabel).navigateUp();
            dialog.dismiss();
        };
        Dialog dialog = DialogHelper.createSuccessDialog(requireContext(), confirmListener,
                getString(R.string.successfully_flag));
        dialog.show();
    }

    public final void showFlagDialog() {
        FlagDialog.ResponseCallback requestListener = (dialog, text) -> {
            // An empty reason keeps the input dialog open and shows a toast, and nothing is sent.
            // Only emptiness is checked, so a whitespace-only reason is sent.
            if (text.isEmpty()) {
                Toast.makeText(requireActivity(), getString(R.string.required_field), Toast.LENGTH_LONG)
                        .show();
                return;
            }
            flagProject(text);
            dialog.dismiss();
        };
        Dialog confirmDialog = DialogHelper.createInputDialog(requireContext(),
                getString(R.string.flag_project), getString(R.string.why_flag_project),
                requestListener);
        confirmDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches return false, so the menu framework treats the selection as not consumed,
        // even after the report dialog is shown.
        if (item.getItemId() == R.id.report) {
            FlagDialog.ConfirmCallback confirmListener = dialog -> {
                showFlagDialog();
            };
            Dialog dialog = DialogHelper.createConfirmationDialog(requireContext(),
                    getString(R.string.flag_project), getString(
                            R.string.flag_project_desc), confirmListener);
            dialog.show();
            return false;
        }
        return false;
    }
}
