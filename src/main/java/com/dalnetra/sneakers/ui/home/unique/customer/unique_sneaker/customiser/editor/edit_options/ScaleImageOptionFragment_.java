/*
 * Binds the scale option's slider, width and height fields and aspect-ratio checkbox to the
 * parent's fields, then fills them from updateListener. The width field shows getPadding and the
 * height field shows getHeight, and their quotient becomes aspectRatio. Both fields get a done key
 * routed to the parent's editor-action handlers. The slider gets a PatternSeekListener and the
 * checkbox the parent's ratio-lock handler. onViewChanged is driven by the same notifier sequence
 * as the other option fragments.
 */
package com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.editor.edit_options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import app.editor.imageoptions.ScaleImageOptionFragment;
import app.editor.imageoptions.PatternSeekListener;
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
public final class ScaleImageOptionFragment_
    extends ScaleImageOptionFragment
    implements HasViews, OnViewChangedListener
{

    public View rootView;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ScaleImageOptionFragment_() {
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_scale_image_options, container, false);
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
        // Every view field the parent holds is cleared with rootView; onViewChanged reassigns them
        // when a new view is created.
        seekBar = null;
        secondaryInput = null;
        primaryInput = null;
        ratioLockBox = null;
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
        seekBar = ((SeekBar) hasViews.internalFindViewById(R.id.scaleSlider));
        secondaryInput = ((EditText) hasViews.internalFindViewById(R.id.heightInput));
        primaryInput = ((EditText) hasViews.internalFindViewById(R.id.widthInput));
        ratioLockBox = ((CheckBox) hasViews.internalFindViewById(R.id.keepAspectRatio));
        // All four views are used without null checks, so the layout must contain each id.
        secondaryInput.setText(String.valueOf(updateListener.getHeight()));
        primaryInput.setText(String.valueOf(updateListener.getPadding()));
        // The cast makes this a float division, so a padding of 300 and a height of 200 give 1.5
        // rather than 1. A height of 0 yields infinity or NaN instead of throwing.
        aspectRatio = (float) updateListener.getPadding() / updateListener.getHeight();
        // The done action gives the keyboard a done key whose press reaches the editor-action
        // listeners attached below.
        primaryInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        secondaryInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        primaryInput.setOnEditorActionListener(this::onPrimaryEditorAction);
        secondaryInput.setOnEditorActionListener(this::onSecondaryEditorAction);
        // Attached after syncSeekBar, so the progress change made there records no step; the
        // previous pair, which that step used to set, is the image's current size.
        syncSeekBar(updateListener.getPadding());
        previousPrimary = updateListener.getPadding();
        previousSecondary = updateListener.getHeight();
        seekBar.setOnSeekBarChangeListener(new PatternSeekListener(this));
        ratioLockBox.setOnCheckedChangeListener(this::onRatioLockChanged);
    }

}
