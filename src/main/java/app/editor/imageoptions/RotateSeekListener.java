/*
 * Converts seek bar progress into a rotation angle, passes it with the previous angle to the
 * transform listener and shows it in the fragment's label.
 */
package app.editor.imageoptions;

import android.widget.SeekBar;

public class RotateSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final RotateImageOptionFragment fragment;

    public RotateSeekListener(RotateImageOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // the seek bar runs from 0 to 360, centred on 0 degrees
        int degrees = progress - 180;
        // Progress 90 gives -90; currentValue still holds the old angle here and is replaced only
        // after the call.
        fragment.updateListener.resize(degrees, fragment.currentValue);
        fragment.currentValue = degrees;
        fragment.valueText.setText(String.valueOf(degrees));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
