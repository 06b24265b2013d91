package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.dalnetra.sneakers.R;

import i.j.a.h.dialog.FlagDialog;
import i.j.a.h.dialog.FlagDialogBuilder;
import i.j.a.h.dialog.SuccessDialog;
import i.j.a.h.dialog.WarningDialog;

/**
 * Builds the app's dialogs (not shown yet) and finds or adds the NavHostFragment of a bottom tab.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** The message goes into the dialog's title line; OK calls the listener, which closes it. */
    public static Dialog createSuccessDialog(Context context, SuccessDialog.SuccessListener listener, String message) {
        SuccessDialog dialog = new SuccessDialog(context, listener);
        ((TextView) dialog.findViewById(R.id.title)).setText(message);
        return dialog;
    }

    /** The negative button only closes; the positive one calls the listener, which closes it. */
    public static Dialog createWarningDialog(Context context, WarningDialog.WarningListener listener, String title,
                                             String message, String positiveText) {
        WarningDialog dialog = new WarningDialog(context);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        Button positiveButton = dialog.findViewById(R.id.positiveButton);
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(v -> dialog.onPositiveClick(listener, v));
        return dialog;
    }

    /** Asks before leaving an editor whose changes would be lost. */
    public static Dialog createDiscardChangesDialog(Context context, WarningDialog.WarningListener listener) {
        return createWarningDialog(context, listener, context.getString(R.string.warning_title),
                context.getString(R.string.discard_changes_message), context.getString(R.string.discard));
    }

    /** Asks before a project is deleted or discarded. */
    public static Dialog createDeleteProjectDialog(Context context, WarningDialog.WarningListener listener) {
        return createWarningDialog(context, listener, context.getString(R.string.warning_title),
                context.getString(R.string.delete_project_message), context.getString(R.string.delete));
    }

    /** Confirm calls the callback and closes the dialog. */
    public static Dialog createConfirmationDialog(Context context, String title, String message,
                                                  FlagDialog.ConfirmCallback callback) {
        FlagDialogBuilder builder = new FlagDialogBuilder();
        builder.title = title;
        builder.message = message;
        builder.positiveText = context.getString(R.string.confirm);
        builder.negativeText = context.getString(R.string.cancel);
        builder.confirmCallback = callback;
        return builder.build(context);
    }

    /** Shows a text field with the hint; send hands its text to the callback, which closes it. */
    public static Dialog createInputDialog(Context context, String title, String hint,
                                           FlagDialog.ResponseCallback callback) {
        FlagDialogBuilder builder = new FlagDialogBuilder();
        builder.title = title;
        builder.hint = hint;
        builder.positiveText = context.getString(R.string.send_button);
        builder.negativeText = context.getString(R.string.cancel);
        builder.responseCallback = callback;
        return builder.build(context);
    }

    /** Returns the tab's NavHostFragment under the tag, adding it to the container if absent. */
    public static NavHostFragment obtainNavHostFragment(FragmentManager fragmentManager, String fragmentTag,
                                                        int navGraphId, int containerId) {
        NavHostFragment existingFragment = (NavHostFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (existingFragment != null) {
            return existingFragment;
        }
        NavHostFragment navHostFragment = NavHostFragment.create(navGraphId);
        fragmentManager.beginTransaction()
                .add(containerId, navHostFragment, fragmentTag)
                .commitNow();
        return navHostFragment;
    }
}
