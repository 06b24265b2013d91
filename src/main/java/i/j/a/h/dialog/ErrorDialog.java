/*
 * Error dialog on BaseDialog's window with the dialog_error layout; it bolds the title and OK
 * button in a shared font and closes when OK is pressed.
 */
package i.j.a.h.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import com.dalnetra.sneakers.R;

import androidx.core.content.res.ResourcesCompat;

public class ErrorDialog extends BaseDialog {

    public ErrorDialog(Context context) {
        super(context);
        // The font is loaded once and reused for both views, and these lookups work because super
        // has already set the content view.
        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto_condensed_light);

        TextView errorTitle = findViewById(R.id.title);
        errorTitle.setTypeface(typeface, Typeface.BOLD);

        Button okButton = findViewById(R.id.okButton);
        okButton.setTypeface(typeface, Typeface.BOLD);
        okButton.setOnClickListener(v -> dismiss());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_error;
    }
}
