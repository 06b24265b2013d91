package app.editor.imageoptions;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Sheet callback for the controller's pickColorSheetBehavior; only a change to the dragging state
 * gets a response.
 */
public class PickerSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ColorPickerController controller;

    /**
     * Constructor.
     *
     * @param controller the controller for the parent color picker view
     */
    public PickerSheetCallback(ColorPickerController controller) {
        this.controller = controller;
    }

    /**
     * Slide offsets are ignored; only the state changes below matter.
     */
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // keeps the sheet expanded as soon as the user starts dragging it
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            this.controller.pickColorSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
