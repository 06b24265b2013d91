/*
 * Hosts the scale controls and sends each size change to the ImageTransformable two fragments up.
 * Both inputs are re-parsed on every read, and previousPrimary and previousSecondary go out as the
 * old size with each update, then take the new one.
 */
package app.editor.imageoptions;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.command.ImageTransformable;

public class ScaleImageOptionFragment extends Fragment {
    public SeekBar seekBar;
    public EditText primaryInput;
    public EditText secondaryInput;
    public CheckBox ratioLockBox;

    public ImageTransformable updateListener;

    public float aspectRatio;
    public int previousPrimary;
    public int previousSecondary;

    /**
     * Integer.parseInt throws NumberFormatException when the input is empty or not a whole number,
     * and every read of the inputs goes through here or primaryValue.
     */
    public final Integer secondaryValue() {
        return Integer.parseInt(secondaryInput.getText().toString());
    }

    public final Integer primaryValue() {
        return Integer.parseInt(primaryInput.getText().toString());
    }

    /**
     * While locked the secondary input is disabled, since the locked paths take it from the
     * listener's height.
     */
    public void onRatioLockChanged(CompoundButton checkbox, boolean isChecked) {
        secondaryInput.setEnabled(!isChecked);
    }

    public boolean onPrimaryEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (ratioLockBox.isChecked()) {
                updateListener.moveTo(primaryValue(), previousPrimary);
                secondaryInput.setText(String.valueOf(updateListener.getHeight()));

                previousPrimary = primaryValue();
                previousSecondary = secondaryValue();
                if (primaryValue() > seekBar.getMax()) syncSeekBar(primaryValue());
                return false;
            }
            applyInputs();
        }
        return false;
    }

    public boolean onSecondaryEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) applyInputs();
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails creation with IllegalArgumentException unless the grandparent fragment is an
        // ImageTransformable.
        Fragment parent = getParentFragment() == null ? null : getParentFragment().getParentFragment();
        if (parent instanceof ImageTransformable) {
            this.updateListener = (ImageTransformable) parent;
        } else {
            throw new IllegalArgumentException("Parent fragment did not implement ImageOptionUpdateListener");
        }
    }

    public final void applyInputs() {
        // The ratio changes only when neither side is 0: 400 by 200 stores 2.0, while a 0 keeps
        // the old ratio.
        if (secondaryValue() != 0 && primaryValue() != 0) {
            aspectRatio = (float) primaryValue() / secondaryValue();
        }

        updateListener.setBounds(primaryValue(), secondaryValue(), previousPrimary, previousSecondary);

        previousPrimary = primaryValue();
        previousSecondary = secondaryValue();

        if (primaryValue() > seekBar.getMax()) syncSeekBar(primaryValue());
    }

    public final void syncSeekBar(int newMax) {
        // The max doubles so the new value sits in the middle: 600 over a max of 500 gives max
        // 1200, progress 600.
        seekBar.setMax(newMax * 2);
        seekBar.setProgress(newMax);
    }
}
