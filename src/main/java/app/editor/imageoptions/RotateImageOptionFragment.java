package app.editor.imageoptions;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.command.ImageTransformable;

public class RotateImageOptionFragment extends Fragment {
    public SeekBar seekBar;
    public TextView valueText;

    /**
     * Set in onCreate and required there. It throws if absent.
     */
    public ImageTransformable updateListener;

    /**
     * Starts at 0, so the first resize is given 0 as the previous value.
     */
    public int currentValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment parent = getParentFragment() == null ? null : getParentFragment().getParentFragment();
        // A null parent, or a parent's parent that is not an ImageTransformable, fails creation with
        // IllegalArgumentException.
        if (parent instanceof ImageTransformable) {
            this.updateListener = (ImageTransformable) parent;
        } else {
            throw new IllegalArgumentException("Parent fragment did not implement ImageOptionUpdateListener");
        }
    }
}
