/*
 * Dialog that holds the views and click handlers FlagDialogBuilder wires up; beyond BaseDialog's
 * layout setup it configures nothing itself.
 */
package i.j.a.h.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalnetra.sneakers.R;

public class FlagDialog extends BaseDialog {
    public final Context context;
    /**
     * Set by the builder only when its hint is non-empty; onPositiveClick reads it, so a response
     * callback needs a hint.
     */
    public EditText responseField;
    public Button positiveButton;

    public FlagDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Unlike the confirm path, this leaves the dialog open; the callback receives the dialog and
     * is responsible for dismissing it.
     */
    public void onPositiveClick(ResponseCallback callback, View view) {
        String response = responseField.getText().toString();
        callback.onResponse(this, response);
    }

    public void onNegativeClick(View view) {
        dismiss();
    }

    public void onConfirmClick(ConfirmCallback callback, View view) {
        callback.onConfirm(this);
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_flag;
    }

    public interface ResponseCallback {
        void onResponse(Dialog dialog, String response);
    }

    public interface ConfirmCallback {
        void onConfirm(Dialog dialog);
    }

}
