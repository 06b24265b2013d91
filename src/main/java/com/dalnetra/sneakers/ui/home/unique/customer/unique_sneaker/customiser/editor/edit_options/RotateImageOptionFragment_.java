/*
 * Binds the rotate option's slider and value text to the parent's fields. Its minus and plus
 * controls move the slider down or up by one step. The same notifier sequence as the other option
 * fragments applies: onCreate registers, onViewCreated notifies, and onViewChanged does the
 * binding. At the end, onViewChanged attaches a RotateSeekListener and moves the slider to the
 * rotation reported by updateListener.
 */
package com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.editor.edit_options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.editor.imageoptions.RotateImageOptionFragment;
import app.editor.imageoptions.RotateSeekListener;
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
public final class RotateImageOptionFragment_
    extends RotateImageOptionFragment
    implements HasViews, OnViewChangedListener
{

    public View rootView;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RotateImageOptionFragment_() {
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rotate_image_options, container, false);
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
        // The parent's view fields are cleared along with rootView so they do not outlive the
        // view; onViewChanged assigns them again on the next view creation.
        seekBar = null;
        valueText = null;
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
        // seekBar is used below without a null check, so the layout must contain the rotateSlider
        // id.
        seekBar = ((SeekBar) hasViews.internalFindViewById(R.id.rotateSlider));
        valueText = ((TextView) hasViews.internalFindViewById(R.id.rotationValueTextView));
        View subtractTV = hasViews.internalFindViewById(R.id.subtractValueTextView);
        View addTV = hasViews.internalFindViewById(R.id.addValueTextView);
        if (subtractTV!= null) {
            subtractTV.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // SeekBar clamps setProgress to its range, so stepping past 0 or past the
                    // maximum leaves the slider at that end.
                    seekBar.setProgress((seekBar.getProgress()-1));
                }

            }
            );
        }
        if (addTV!= null) {
            addTV.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Plus steps by one in the same way, and is also clamped at the slider's
                    // maximum.
                    seekBar.setProgress((seekBar.getProgress()+1));
                }

            }
            );
        }
        // The listener is attached before the progress is set, so the setProgress call below
        // already reaches it as a non-user change. For example, a rotation of -90 gives progress
        // 90 and a rotation of 0 gives 180.
        seekBar.setOnSeekBarChangeListener(new RotateSeekListener(this));
        // The slider position is the rotation shifted by 180
        seekBar.setProgress(updateListener.getRotation() + 180);
    }

}
