package sneaker.pattern.editor;

import android.os.Bundle;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.command.ImageTransformable;

public class PatternOptionsFragment extends Fragment {
    public SeekBar seekBar;
    public float scaleFactor = 1f;
    public ImageTransformable optionListener;

    @Override
    public void m0(Bundle savedInstanceState) {
        super.m0(savedInstanceState);
        // This throws when B, or B's own B, is not an ImageTransformable, so ScaleSeekListener
        // never meets a null optionListener.
        Fragment parent = B;
        Object grandParent = parent == null ? null : parent.B;
        if (!(grandParent instanceof ImageTransformable)) {
            throw new IllegalArgumentException("Parent fragment did not implement ImageOptionUpdateListener");
        }
        optionListener = (ImageTransformable) grandParent;
    }



}
