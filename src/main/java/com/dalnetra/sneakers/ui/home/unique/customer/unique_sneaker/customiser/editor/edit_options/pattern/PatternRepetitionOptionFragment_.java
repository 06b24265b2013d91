/*
 * Binds the pattern repetition slider to the parent's seekBar field, attaches a ScaleSeekListener
 * and moves the slider to match the count from optionListener.getWidth. As in the other option
 * fragments, onCreate registers the fragment on its notifier and onViewCreated fires it, so
 * onViewChanged runs only once the view exists.
 */
package com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.editor.edit_options.pattern;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import sneaker.pattern.editor.PatternOptionsFragment;
import sneaker.pattern.editor.ScaleSeekListener;
import com.dalnetra.sneakers.R;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings({
    "unchecked",
    "deprecation",
    "rawtypes"
})
public final class PatternRepetitionOptionFragment_
    extends PatternOptionsFragment
    implements HasViews, OnViewChangedListener
{

    public View rootView;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PatternRepetitionOptionFragment_() {
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pattern_repetition_option, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // The parent's slider field is cleared with the root so the destroyed view is not
        // retained.
        seekBar = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The slider is used without a null check, so the layout must contain the
        // patternRepetitionSlider id.
        seekBar = ((SeekBar) hasViews.internalFindViewById(R.id.patternRepetitionSlider));
        // The listener is attached before the progress is set, so the change below reaches it as a
        // non-user change.
        seekBar.setOnSeekBarChangeListener(new ScaleSeekListener(this));
        int repetition = optionListener.getWidth();
        // Counts of 0 or 1 leave the slider at its layout position. Larger counts map to four
        // steps each, so a count of 3 gives progress 12, subject to the slider's maximum.
        if (repetition > 1) {
            seekBar.setProgress(repetition * 4);
        }
    }

}
