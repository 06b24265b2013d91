/*
 * Turns seek bar progress into a scale of progress / 4, never below 1, and reports it to the
 * options fragment's listener.
 */
package sneaker.pattern.editor;

import android.widget.SeekBar;

public class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PatternOptionsFragment fragment;

    public ScaleSeekListener(PatternOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float newProgress = progress / 4f;
        // Example: progress 2 gives 0.5, which is clamped to 1, and progress 10 gives 2.5.
        float progressToScale = newProgress < 1f ? 1f : newProgress;
        fragment.optionListener.scaleBy(progressToScale, fragment.scaleFactor);
        // Stored after the call, so scaleBy always receives the previous scale as its second
        // argument.
        fragment.scaleFactor = progressToScale;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
