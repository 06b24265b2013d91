package i.j.a.h.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.WindowManager;
import android.widget.Button;

import com.dalnetra.sneakers.R;

import app.sneakers.customizer.ui.screen.TermsScreen;
import f.a.a.a.a;

public class AcceptDialog extends Dialog {

    public final Context context;
    public final AcceptListener listener;

    /**
     * The listener must be a TermsScreen.AcceptHandler, because both button handlers cast it.
     */
    public AcceptDialog(Context context, AcceptListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.dialog_accept_tc_and_pp);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(getWindow().getAttributes());
            // Width and height both match the parent, unlike BaseDialog, which only wraps the
            // width.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);
        }

        Button positiveButton = findViewById(R.id.positiveButton);
        positiveButton.setTypeface(a.B(context, R.font.roboto_condensed_light), Typeface.BOLD);
        // Each button notifies the handler first and then dismisses the dialog.
        positiveButton.setOnClickListener(View -> {
            ((TermsScreen.AcceptHandler) listener).accept();
            dismiss();
        });

        Button negativeButton = findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(View -> {
            ((TermsScreen.AcceptHandler) listener).decline();
            dismiss();
        });

    }


    public interface AcceptListener {
    }

}
