/*
 * Collects texts, a hint and callbacks in public fields, and build then creates a FlagDialog and
 * fills its title, message, optional input field and two buttons from them. Set the fields before
 * build, because each setter reads them only once and later changes don't reach a dialog that has
 * already been built.
 */
package i.j.a.h.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnetra.sneakers.R;

import androidx.core.content.res.ResourcesCompat;

public class FlagDialogBuilder {

    public String title;
    public String message;
    public String positiveText;
    public String negativeText;

    public String hint;
    public FlagDialog.ResponseCallback responseCallback;
    public FlagDialog.ConfirmCallback confirmCallback;

    /**
     * Defaults to empty strings so build never calls setText or isEmpty on null; an empty hint
     * leaves the input field untouched.
     */
    public FlagDialogBuilder() {
        title = "";
        message = "";
        positiveText = "";
        negativeText = "";
        hint = "";
    }

    /**
     * Each step looks up views on the dialog, which works because FlagDialog's constructor has
     * already set the content view through BaseDialog.
     */
    public FlagDialog build(Context context) {

        FlagDialog dialog = new FlagDialog(context);

        setTitle(dialog);

        setMessage(dialog);

        setResponseField(dialog);

        setPositiveButton(dialog);

        setNegativeButton(dialog);

        return dialog;
    }

    private void setNegativeButton(FlagDialog dialog) {
        String negativeButtonText = this.negativeText;

        Button negativeButton = dialog.findViewById(R.id.negativeButton);
        negativeButton.setText(negativeButtonText);
        negativeButton.setTypeface(ResourcesCompat.getFont(dialog.context, R.font.roboto_condensed_light), Typeface.BOLD);
        // The method reference is bound to this dialog, so the negative button only dismisses it
        // and calls no callback.
        negativeButton.setOnClickListener(dialog::onNegativeClick);
    }

    private void setPositiveButton(FlagDialog dialog) {
        String positiveButtonText = this.positiveText;

        dialog.positiveButton = dialog.findViewById(R.id.positiveButton);
        dialog.positiveButton.setTypeface(ResourcesCompat.getFont(dialog.context, R.font.roboto_condensed_light), Typeface.BOLD);
        dialog.positiveButton.setText(positiveButtonText);
        // A response callback takes precedence over a plain confirm callback
        if (this.responseCallback != null) {
            FlagDialog.ResponseCallback responseCallback = this.responseCallback;
            // Capturing a local copy means the click uses the callback held at build time, even if
            // the field is reassigned later.
            dialog.positiveButton.setOnClickListener(v -> dialog.onPositiveClick(responseCallback, v));
        } else {
            // One of the two callbacks must be set before build; with neither, this passes null to
            // onConfirmClick, which calls it.
            FlagDialog.ConfirmCallback confirmCallback = this.confirmCallback;
            dialog.positiveButton.setOnClickListener(v -> dialog.onConfirmClick(confirmCallback, v));
        }
    }

    private void setResponseField(FlagDialog dialog) {
        // Only a non-empty hint fetches the field, shows it and stores it on the dialog; otherwise
        // dialog.responseField stays null.
        if (!this.hint.isEmpty()) {
            String hint = this.hint;

            dialog.responseField = dialog.findViewById(R.id.responseEditText);
            dialog.responseField.setHint(hint);
            dialog.responseField.setVisibility(View.VISIBLE);
        }
    }

    private void setMessage(FlagDialog dialog) {
        String errorMessage = this.message;
        TextView errorMessageField = dialog.findViewById(R.id.message);
        errorMessageField.setText(errorMessage);
    }

    private void setTitle(FlagDialog dialog) {
        String title = this.title;

        TextView errorTitle = dialog.findViewById(R.id.title);
        errorTitle.setTypeface(ResourcesCompat.getFont(dialog.context, R.font.roboto_condensed_light), Typeface.BOLD);
        errorTitle.setText(title);
    }


}
