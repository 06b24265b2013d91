/*
 * Warning dialog on BaseDialog's window whose negative button only dismisses it, while
 * onPositiveClick forwards to a WarningListener that receives the dialog and must close it.
 */
package i.j.a.h.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import com.dalnetra.sneakers.R;

import androidx.core.content.res.ResourcesCompat;

public class WarningDialog extends BaseDialog {

    public WarningDialog(Context context) {
        super(context);

        // The view lookup works because BaseDialog's constructor has already set the
        // dialog_warning layout.
        Button negativeButton=findViewById(R.id.negativeButton);
        negativeButton.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_condensed_light),Typeface.BOLD);
        negativeButton.setOnClickListener(v -> dismiss());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_warning;
    }

    public void onPositiveClick(WarningListener listener, View view) {
        listener.onClose(this);
    }

    public interface WarningListener {
        void onClose(Dialog dialog);
    }
}
