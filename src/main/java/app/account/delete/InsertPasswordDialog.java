/*
 * A dialog that reads a password and passes it to DeleteAccountFragment.deleteAccountWithPassword
 * when confirm is tapped. The constructor does all the setup: it inflates the layout, styles and
 * wires both buttons, and widens the window to the parent's width.
 */
package app.account.delete;

import androidx.core.content.res.ResourcesCompat;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.dalnetra.sneakers.R;

public class InsertPasswordDialog extends Dialog {

    public final EditText passwordField;

    public InsertPasswordDialog(Context context, PasswordConfirmListener listener) {
        super(context);
        setContentView(R.layout.insert_password_dialog);

        passwordField = findViewById(R.id.password);

        Button confirmButton = findViewById(R.id.confirmButton);
        confirmButton.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_condensed_light), 1);
        confirmButton.setOnClickListener(v -> {
            // The listener must be a DeleteAccountFragment, because it is cast to one to start the
            // deletion. The empty PasswordConfirmListener interface declares no callback of its
            // own.
            dismiss();

            String password = passwordField.getText().toString();
            ((DeleteAccountFragment) listener).deleteAccountWithPassword(password);
        });

        Button cancelButton = findViewById(R.id.cancel);
        cancelButton.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_condensed_light), 1);
        cancelButton.setOnClickListener(v -> dismiss());

        // Without a window, the width change is skipped. Otherwise the current attributes are
        // copied first, so only the width changes, to MATCH_PARENT.
        if (getWindow() == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    public interface PasswordConfirmListener {
    }
}
