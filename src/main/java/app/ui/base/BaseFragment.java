package app.ui.base;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dalnetra.sneakers.R;

import app.AppNavigator;
import app.logging.CrashLogger;

/**
 * Base fragment with a disposables container cleared in r0, plus helpers for the toolbar, errors,
 * keyboard padding and snackbars.
 */
public abstract class BaseFragment extends Fragment {

    public interface KeyboardListener {

        void onKeyboardShown();
    }

    public final String logTag = getClass().getName();

    public l.b.p.a disposables = new l.b.p.a();
    public CrashLogger logger;
    public AppNavigator router;
    
    public ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    public void m0(Bundle savedInstanceState) {
        super.m0(savedInstanceState);
        // A container with i_3 set is replaced by a new one before the fragment uses it again.
        if (disposables.i_3) {
            disposables = new l.b.p.a();
        }
    }

    @Override
    public void r0() {
        // L is set here directly instead of through the super method.
        L = true;
        disposables.e();
    }

    public void setupToolbar() {

        Toolbar toolbar = R0().findViewById(R.id.uniqueToolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> R0().onBackPressed());
    }

    public void handleError(Throwable throwable) {
        String errorMessage = throwable.getMessage();
        // The same message text is both logged and shown.
        logger.recordException(logTag, errorMessage);
        showSnackbar(errorMessage);
    }

    /**
     * On every layout pass, pads the bottom of targetView by the keyboard height. The listener
     * fires only when the padding changes to a new non-zero value.
     */
    public void attachKeyboardPadding(View targetView, KeyboardListener listener) {
        Activity activity = R0();
        keyboardListener = () -> {
            Rect r = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = targetView.getContext().getResources().getDisplayMetrics().heightPixels;
            // For example, a screen height of 2000 and a visible bottom of 1200 give 800 px of
            // padding. A value of 0 or less clears the padding.
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > 0) {
                if (targetView.getPaddingBottom() != keypadHeight) {
                    targetView.setPadding(0, 0, 0, keypadHeight);
                    listener.onKeyboardShown();
                }
            } else {
                if (targetView.getPaddingBottom() != 0) {
                    targetView.setPadding(0, 0, 0, 0);
                }
            }
        };
        // Only the last listener is kept in keyboardListener, so call removeKeyboardListener
        // before attaching again.
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    public void removeKeyboardListener() {
        Activity activity = R0();
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    public void showSnackbar(String message) {
        Activity activity = R0();
        // Posted to the UI thread, so this may be called from any thread.
        activity.runOnUiThread(() -> i.g.a.b.c.p.f_2.B(S0(), message).show());
    }
}
