/*
 * Turns seek bar movement into a new image size for ScaleImageOptionFragment, writes the result
 * into its two inputs and records them as the fragment's previous values, which the next call
 * passes as the old size.
 */
package app.editor.imageoptions;

import android.widget.SeekBar;

public class PatternSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ScaleImageOptionFragment fragment;

    public PatternSeekListener(ScaleImageOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int newPrimary, newSecondary;
        // With the lock box checked the image is moved to the new primary value and the secondary
        // input shows whatever height the listener reports.
        if (fragment.ratioLockBox.isChecked()) {
            fragment.updateListener.moveTo(progress, fragment.previousPrimary);

            fragment.primaryInput.setText(String.valueOf(progress));
            fragment.secondaryInput.setText(String.valueOf(fragment.updateListener.getHeight()));

            fragment.previousPrimary = progress;
            fragment.previousSecondary = fragment.secondaryValue();
            return;
        }

        newPrimary = progress;
        // Unlocked, the secondary follows the stored ratio, truncated: progress 300 with
        // aspectRatio 1.5 gives 200.
        newSecondary = (int) (newPrimary / fragment.aspectRatio);
        fragment.updateListener.setBounds(newPrimary, newSecondary, fragment.previousPrimary, fragment.previousSecondary);

        fragment.primaryInput.setText(String.valueOf(newPrimary));
        fragment.secondaryInput.setText(String.valueOf(newSecondary));

        fragment.previousPrimary = fragment.primaryValue();
        fragment.previousSecondary = fragment.secondaryValue();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
