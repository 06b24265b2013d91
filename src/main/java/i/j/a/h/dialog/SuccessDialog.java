/*
 * Success dialog on BaseDialog's wrap-width window that bolds its title and OK button and passes
 * the OK press to a SuccessListener.
 */
package i.j.a.h.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import com.dalnetra.sneakers.R;

import androidx.core.content.res.ResourcesCompat;

public class SuccessDialog extends BaseDialog {

    public SuccessDialog(Context context, SuccessListener listener) {
        super(context);

        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto_condensed_light);

        TextView errorTitle = findViewById(R.id.title);
        errorTitle.setTypeface(typeface, Typeface.BOLD);

        Button okButton = findViewById(R.id.okButton);
        okButton.setTypeface(typeface, Typeface.BOLD);
        // OK does not dismiss the dialog itself; the listener receives the dialog and must close
        // it, unlike ErrorDialog's OK button.
        okButton.setOnClickListener(v -> listener.onOkClick(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_success;
    }

    public interface SuccessListener {
        void onOkClick(Dialog dialog);
    }
}
