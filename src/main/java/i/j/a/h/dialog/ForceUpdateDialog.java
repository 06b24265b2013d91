/*
 * Non-cancellable dialog asking the user to update: the update button opens this app's store
 * listing, and the optional next-time button records a flag in the UpdateChecker's preferences.
 * The UpdateListener passed to the constructor carries the UpdateChecker and preference key that
 * both click handlers use.
 */
package i.j.a.h.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnetra.sneakers.R;

import androidx.core.content.res.ResourcesCompat;

import ui.common.UpdateChecker;

public class ForceUpdateDialog extends BaseDialog {

    /**
     * Plain holder rather than a callback; updateChecker and key must be set before a button is
     * pressed, because the handlers dereference them at that point.
     */
    public static class UpdateListener {
        public UpdateChecker updateChecker;
        public String key;
    }

    /**
     * Both click handlers read the listener's updateChecker, and "next time" also its key.
     */
    public ForceUpdateDialog(Context context, UpdateListener listener, boolean isPreviousUpdate) {
        super(context);
        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto_condensed_light);

        TextView updateTitle = findViewById(R.id.title);
        updateTitle.setTypeface(typeface, Typeface.BOLD);

        Button updateButton = findViewById(R.id.updateButton);
        // With cancelling disabled, the back button and outside taps don't close it, so only the
        // two buttons dismiss it.
        setCancelable(false);
        updateButton.setTypeface(typeface, Typeface.BOLD);
        updateButton.setOnClickListener(v -> onUpdateClick(listener, v));

        Button nextTimeButton = findViewById(R.id.nextTimeButton);
        nextTimeButton.setOnClickListener(v -> onNextTimeClick(listener, v));
        // The next-time option is shown only when isPreviousUpdate is true; otherwise updating is
        // the only way to leave.
        if (!isPreviousUpdate) {
            nextTimeButton.setVisibility(View.GONE);
        }
    }

    public void onUpdateClick(UpdateListener updateListener, View updateButton) {

        UpdateListener listener = updateListener;

        // The package name from the checker's context fills both store URLs, so the listing that
        // opens is this app's own.
        final String packageName = listener.updateChecker.context.getPackageName();
        // Fall back to the web store page when no market app can handle the intent
        try {
            listener.updateChecker.context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            listener.updateChecker.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_force_update;
    }

    public void onNextTimeClick(UpdateListener updateListener, View nextTimeButton) {
        UpdateListener listener = updateListener;
        // The flag key is listener.key up to its last dot, so "update.notice.42" becomes
        // "update.notice"; a key with no dot gives lastIndexOf -1 and substring throws.
        listener.updateChecker.preferences.edit().putBoolean(listener.key.substring(0, listener.key.lastIndexOf('.')), true).apply();
        dismiss();
    }
}
