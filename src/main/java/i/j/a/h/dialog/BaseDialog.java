/*
 * Base for dialogs whose layout comes from getLayoutId; the constructor sets it as content and
 * wraps the window width to that content.
 */
package i.j.a.h.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // getLayoutId runs inside the superclass constructor before subclass fields are assigned,
        // so implementations must return a constant and not read instance state.
        setContentView(getLayoutId());
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
        }
    }

    public abstract int getLayoutId();
}
