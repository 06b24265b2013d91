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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This throws when the parent, or the parent's own parent, is not an ImageTransformable, so ScaleSeekListener
        // never meets a null optionListener.
        Fragment parent = getParentFragment();
        Object grandParent = parent == null ? null : parent.getParentFragment();
        if (!(grandParent instanceof ImageTransformable)) {
            throw new IllegalArgumentException("Parent fragment did not implement ImageOptionUpdateListener");
        }
        optionListener = (ImageTransformable) grandParent;
    }



}
