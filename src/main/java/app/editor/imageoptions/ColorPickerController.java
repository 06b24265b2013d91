/*
 * Holds the state of a bottom-sheet colour picker and turns picker events into editor actions.
 * applyHexInput takes each colour from the picker, skips the first one, sends the full colour to
 * the listener and writes a "#RRGGBB" string into the text field. HexTextWatcher compares that
 * field against currentColor to tell typed text apart, and PickerSheetCallback drives
 * pickColorSheetBehavior.
 */
package app.editor.imageoptions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dalnetra.sneakers.R;

import app.command.CommandListener;
import com.skydoves.colorpickerview.ColorEnvelope;
import sneakers.customiser.editor.ImageEditorFragment;

public class ColorPickerController {
    public final FrameLayout pickColorSheet;
    public final Context context;
    @NonNull
    public final CommandListener colorListener;

    /**
     * Last colour shown, as "#RRGGBB"; stays null until applyHexInput has handled a pick after its
     * setup call.
     */
    public String currentColor;

    /**
     * Packed colour that currentColor held before the latest pick; stays 0 until a second pick
     * arrives.
     */
    public int oldColor = 0;

    /**
     * Not set by the constructor; collapseSheet and PickerSheetCallback dereference it, so it must
     * be assigned before either runs.
     */
    public BottomSheetBehavior<FrameLayout> pickColorSheetBehavior;

    public boolean isInitialSetup = true;

    public ColorPickerController(FrameLayout pickColorSheet, Context context, CommandListener colorListener) {
        this.pickColorSheet = pickColorSheet;
        this.context = context;
        this.colorListener = colorListener;
    }


    /**
     * Copies the color shown in the given text field to the device's clipboard
     */
    public void copyColor(@NonNull EditText colorText, View view) {
        Toast.makeText(context, context.getResources().getString(R.string.color_copied), Toast.LENGTH_LONG).show();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the field's current text under the label copiedColor; the copy is
        // skipped when getSystemService returns null.
        ClipData clip = ClipData.newPlainText("copiedColor", colorText.getText());
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Applies the color picked in the picker and shows its hex value in the 'hex color' input box.
     * The first call, made during setup, is ignored.
     */

    public void applyHexInput(@NonNull EditText colorText, @NonNull ColorEnvelope colorInfo, boolean fromUser) {
        if (isInitialSetup) {
            isInitialSetup = false;
            return;
        }
        // Parsed before currentColor is overwritten below, so oldColor lags currentColor by one
        // pick.
        if (currentColor != null) {
            oldColor = Color.parseColor(currentColor);
        }
        ((ImageEditorFragment) this.colorListener).emitEditAction(Color.parseColor(String.format("#%s", colorInfo.getHexCode())));
        // The picker's hex code has alpha in its first two digits, so the listener gets the full
        // ARGB value while substring(2) keeps only RGB: FF3366CC is emitted as that ARGB colour
        // and stored as "#3366CC". colorListener must be an ImageEditorFragment, or the cast in
        // the emit call throws ClassCastException.
        currentColor = String.format("#%s", colorInfo.getHexCode().substring(2));
        // If HexTextWatcher is attached, this text equals currentColor and so is not pushed back
        // into the picker.
        colorText.setText(currentColor);
    }

    public void collapseSheet(View view) {
        pickColorSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Compares all seven fields, including the mutable currentColor, oldColor,
     * pickColorSheetBehavior and isInitialSetup, so two controllers stop being equal once one
     * handles a pick.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ColorPickerController)) return false;
        final ColorPickerController other = (ColorPickerController) o;
        // Asking the other object lets a subclass that overrides canEqual refuse equality in both
        // directions.
        if (!other.canEqual(this)) return false;
        final Object this$pickColorSheet = this.pickColorSheet;
        final Object other$pickColorSheet = other.pickColorSheet;
        if (this$pickColorSheet == null ? other$pickColorSheet != null : !this$pickColorSheet.equals(other$pickColorSheet))
            return false;
        final Object this$context = this.context;
        final Object other$context = other.context;
        if (this$context == null ? other$context != null : !this$context.equals(other$context))
            return false;
        final Object this$colorListener = this.colorListener;
        final Object other$colorListener = other.colorListener;
        if (this$colorListener == null ? other$colorListener != null : !this$colorListener.equals(other$colorListener))
            return false;
        final Object this$currentColor = this.currentColor;
        final Object other$currentColor = other.currentColor;
        if (this$currentColor == null ? other$currentColor != null : !this$currentColor.equals(other$currentColor))
            return false;
        if (this.oldColor != other.oldColor) return false;
        final Object this$pickColorSheetBehavior = this.pickColorSheetBehavior;
        final Object other$pickColorSheetBehavior = other.pickColorSheetBehavior;
        if (this$pickColorSheetBehavior == null ? other$pickColorSheetBehavior != null : !this$pickColorSheetBehavior.equals(other$pickColorSheetBehavior))
            return false;
        if (this.isInitialSetup != other.isInitialSetup) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ColorPickerController;
    }

    /**
     * Mixes the same seven fields with multiplier 59, 43 for a null and 79 or 97 for the boolean;
     * since mutable fields take part, the hash changes after a pick, so a controller must not sit
     * in a hash-based collection across picks.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $pickColorSheet = this.pickColorSheet;
        result = result * PRIME + ($pickColorSheet == null ? 43 : $pickColorSheet.hashCode());
        final Object $context = this.context;
        result = result * PRIME + ($context == null ? 43 : $context.hashCode());
        final Object $colorListener = this.colorListener;
        result = result * PRIME + ($colorListener == null ? 43 : $colorListener.hashCode());
        final Object $currentColor = this.currentColor;
        result = result * PRIME + ($currentColor == null ? 43 : $currentColor.hashCode());
        result = result * PRIME + this.oldColor;
        final Object $pickColorSheetBehavior = this.pickColorSheetBehavior;
        result = result * PRIME + ($pickColorSheetBehavior == null ? 43 : $pickColorSheetBehavior.hashCode());
        result = result * PRIME + (this.isInitialSetup ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        return "ColorPickerView(pickColorSheet=" + this.pickColorSheet + ", context=" + this.context + ", colorListener=" + this.colorListener + ", currentColor=" + this.currentColor + ", oldColor=" + this.oldColor + ", pickColorSheetBehavior=" + this.pickColorSheetBehavior + ", isInitialSetup=" + this.isInitialSetup + ")";
    }

}
