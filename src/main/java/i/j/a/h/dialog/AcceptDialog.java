/*
 * Full-screen dialog that shows an accept/decline layout and reports the user's choice to an
 * AcceptListener, closing itself after either button is pressed.
 */
package i.j.a.h.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.WindowManager;
import android.widget.Button;

import com.dalnetra.sneakers.R;

import androidx.core.content.res.ResourcesCompat;

public class AcceptDialog extends Dialog {

    public final Context context;
    public final AcceptListener listener;

    /**
     * Each button calls back the listener's onAccept or onDecline.
     */
    public AcceptDialog(Context context, AcceptListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.dialog_accept_tc_and_pp);
        // getWindow can return null; the size is changed only when a window exists, and the
        // current attributes are copied first so only width and height are overridden.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(getWindow().getAttributes());
            // MATCH_PARENT on both axes makes it cover the screen, unlike the wrap-content width
            // that BaseDialog uses.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);
        }

        Button positiveButton = findViewById(R.id.positiveButton);
        positiveButton.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_condensed_light), Typeface.BOLD);
        positiveButton.setOnClickListener(View -> {
            // The listener runs before dismiss, so it is called while the dialog is still showing.
            listener.onAccept();
            dismiss();
        });

        Button negativeButton = findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(View -> {
            listener.onDecline();
            dismiss();
        });

    }


    /**
     * Implemented by the caller; each button press fires exactly one of these two methods.
     */
    public interface AcceptListener {
        void onAccept();

        void onDecline();
    }

}
