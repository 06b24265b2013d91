/*
 * Subscriptions added to disposables live until onDestroy. handleError routes a throwable's
 * message to logger and then to the user, so logger must be assigned before any error arrives.
 * attachKeyboardPadding and removeKeyboardListener work as a pair that share the keyboardListener
 * field. The toolbar and message helpers need the fragment attached, as requireActivity throws
 * otherwise.
 */
package app.ui.base;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dalnetra.sneakers.R;

import com.dalnetra.sneakers.AppNavigator;
import app.logging.CrashLogger;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base fragment with a disposables container cleared in onDestroy, plus helpers for the toolbar,
 * errors, keyboard padding and snackbars.
 */
public abstract class BaseFragment extends Fragment {

    public interface KeyboardListener {

        void onKeyboardShown();
    }

    /**
     * Uses the runtime class name, so each subclass logs under its own name.
     */
    public final String logTag = getClass().getName();

    public CompositeDisposable disposables = new CompositeDisposable();
    public CrashLogger logger;
    public AppNavigator router;
    
    public ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A disposed container is replaced by a new one before the fragment uses it again.
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    public void setupToolbar() {

        // Assumes the hosting activity's layout contains a Toolbar with id uniqueToolbar.
        Toolbar toolbar = requireActivity().findViewById(R.id.uniqueToolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
    }

    public void handleError(Throwable throwable) {
        String errorMessage = throwable.getMessage();
        logger.recordException(logTag, errorMessage);
        showSnackbar(errorMessage);
    }

    public void attachKeyboardPadding(View targetView, KeyboardListener listener) {
        Activity activity = requireActivity();
        // Keyboard height is inferred from the visible frame: with a 2000 px screen and a visible
        // frame ending at 1200, keypadHeight is 800 and becomes the bottom padding.
        keyboardListener = () -> {
            Rect r = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = targetView.getContext().getResources().getDisplayMetrics().heightPixels;
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > 0) {
                // Checking the current padding keeps the callback from firing on every layout
                // pass, so it fires only when the height changes. Setting padding also zeroes
                // left, top and right.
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
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    public void removeKeyboardListener() {
        Activity activity = requireActivity();
        // Removes the listener stored by the latest attachKeyboardPadding call.
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    public void showSnackbar(String message) {
        Activity activity = requireActivity();
        // Shows the message as a long Toast, posted to the UI thread so callers on background
        // threads can use it.
        activity.runOnUiThread(() -> Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show());
    }
}
