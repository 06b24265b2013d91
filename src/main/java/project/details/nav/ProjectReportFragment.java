package project.details.nav;

import android.app.Dialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.sneaker.model.FlaggedSneaker;

import app.data.conversation.ConversationRepository2;
import i.j.a.i.repository.ModelRepository;
import app.ui.base.BaseFragment;
import i.j.a.h.dialog.FlagDialog;
import i.j.a.h.dialog.SuccessDialog;
import i.g.a.b.c.p.f_2;

/**
 * Shows one project and lets the user flag it: a confirmation dialog first, then a dialog asking
 * for the reason.
 */
public class ProjectReportFragment extends BaseFragment {

    public ModelRepository flagRepository;
    public ConversationRepository2 conversationRepository;

    public SimpleDraweeView projectImage;
    public TextView nameView;
    public TextView titleView;
    public TextView statusView;
    public TextView priceView;
    public TextView sizeView;
    public TextView descriptionView;

    public CustomizationRequirement requirement;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.report_menu, menu);
    }

    public final void flagProject(String reason) {
        // requirement must be set before this runs. The request carries its id and the typed
        // reason.
        disposables.c(flagRepository.api.flagSneaker(new FlaggedSneaker(requirement.getId(),
                reason))
                .n(l.b.t.a.b_3)
                .k(l.b.o.a.a.a())
                .l(this::onFlagResponse, this::handleError));
    }

    public final void onConversationLoaded(BasicResponse<Conversation> response) {
        // Chat opens only on success. Otherwise only the server's error message is shown.
        if (response.isSuccess()) {
            Conversation conversation = response.getResult();
            ProjectDetailsToChatAction action = new ProjectDetailsToChatAction(conversation, null);
            f.a.a.a.a.x(R0(), R.id.contactClient).j(action);
        } else {
            showSnackbar(response.getError().getMessage());
        }
    }

    public final void onFlagResponse(BasicResponse<Void> response) {
        // On failure the server message is shown and logged, and no success dialog appears.
        if (!response.isSuccess()) {
            String errorMessage = response.getError().getMessage();
            showSnackbar(errorMessage);
            logger.a(logTag, errorMessage);
            return;
        }
        SuccessDialog.OkListener confirmListener = dialog -> {
            // Confirming leaves through the navigation call on notesLabel, then closes the dialog.
            f.a.a.a.a.x(R0(), R.id.notesLabel).k();
            dialog.dismiss();
        };
        Dialog dialog = f_2.E(S0(), confirmListener,
                X(R.string.successfully_flag));
        dialog.show();
    }

    public final void showFlagDialog() {
        FlagDialog.InputListener requestListener = (dialog, text) -> {
            // An empty reason keeps the dialog open with a toast. Whitespace-only text is not
            // empty, so it is sent.
            if (text.isEmpty()) {
                Toast.makeText(R0(), X(R.string.required_field), Toast.LENGTH_LONG)
                        .show();
                return;
            }
            flagProject(text);
            // The dialog closes right after sending. The result arrives later in onFlagResponse.
            dialog.dismiss();
        };
        Dialog confirmDialog = f_2.D(S0(),
                X(R.string.flag_project), X(R.string.why_flag_project),
                requestListener);
        confirmDialog.show();
    }

    @Override
    public boolean z0(MenuItem item) {
        if (item.getItemId() == R.id.report) {
            FlagDialog.ConfirmListener confirmListener = dialog -> {
                showFlagDialog();
            };
            Dialog dialog = f_2.C(S0(),
                    X(R.string.flag_project), X(
                            R.string.flag_project_desc), confirmListener);
            dialog.show();
            // Both branches return false, including after handling the report item.
            return false;
        }
        return false;
    }
}
