/*
 * Shows a three-button dialog for choosing what to place in the editor. Pattern collapses the
 * editor's frame and card sheets, expands its tool sheet and closes the dialog; image hands the
 * dialog to ImageTypeDialogHandler, which opens the image-source dialog and dismisses this one;
 * cancel just dismisses. The listener must be an ImageTypeDialogHandler whose callback is an
 * EditorBridge, or the casts throw ClassCastException when a button is tapped.
 */
package app.editor.imageoptions.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dalnetra.sneakers.R;

import sneakers.customiser.editor.EditorBridge;
import sneakers.customiser.editor.ImageEditorFragment;

public class ImageTypeDialog extends Dialog {
    /**
     * Receives the choices made in this dialog
     */
    public interface ImageTypeDialogListener {

    }
    public ImageTypeDialog(Context context, ImageTypeDialogListener listener) {
        super(context);
        setContentView(R.layout.dialog_image_type);
        // The width is only changed when a window exists.
        if (this.getWindow() != null) {

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copying the current attributes first keeps everything but the width, which shrinks
            // to fit the content.
            lp.copyFrom(this.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            this.getWindow().setAttributes(lp);
        }
        Button patternButton = findViewById(R.id.pattern);
        // All three buttons get the same bold condensed font.
        patternButton.setTypeface(ResourcesCompat.getFont(getContext() ,R.font.roboto_condensed_light), Typeface.BOLD);
        patternButton.setOnClickListener((v) -> selectPattern(listener, v));

        Button imageButton = findViewById(R.id.image);
        imageButton.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_condensed_light), Typeface.BOLD);
        imageButton.setOnClickListener((v) ->
                ((ImageTypeDialogHandler)listener).showStorageDialog(this)
        );

        Button cancelButton = findViewById(R.id.cancel);
        cancelButton.setTypeface(ResourcesCompat.getFont(getContext(),R.font.roboto_condensed_light), Typeface.BOLD);
        cancelButton.setOnClickListener((v) -> this.dismiss());
    }

    public void selectPattern(ImageTypeDialogListener listener, View v) {
        ImageEditorFragment imageEditor = ((EditorBridge)((ImageTypeDialogHandler)listener).callback).editor;

        imageEditor.frameSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        imageEditor.cardSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        imageEditor.toolSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        this.dismiss();
    }
}
