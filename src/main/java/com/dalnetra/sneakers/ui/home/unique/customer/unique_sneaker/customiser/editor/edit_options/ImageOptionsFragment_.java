/*
 * Extends the image options host fragment so that each of its four option buttons (rotateImage,
 * scaleImage, pattern, deleteImage) sends its click to onImageOptionClicked. onCreate registers
 * this fragment on its own OnViewChangedNotifier. onCreateView keeps the parent's view or inflates
 * the layout. onViewCreated then fires the notifier, which runs onViewChanged to find the buttons
 * through internalFindViewById and attach the listeners. Lookups search only rootView, so they
 * return null before the view exists and after it is destroyed.
 */
package com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.editor.edit_options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.editor.imageoptions.ImageOptionsHostFragment;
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
public final class ImageOptionsFragment_
    extends ImageOptionsHostFragment
    implements HasViews, OnViewChangedListener
{

    // Root of the current view hierarchy. It is set in onCreateView, cleared in onDestroyView, and
    // is the only tree internalFindViewById searches.
    public View rootView;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ImageOptionsFragment_() {
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent class takes precedence, and the layout is inflated only
        // when it returns null. attachToRoot is false because the fragment framework adds the view
        // to the container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_image_options, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The notifier runs onViewChanged for the listener registered in onCreate, now that
        // rootView is set and lookups can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference keeps the destroyed hierarchy from being retained, and makes
        // lookups return null until the next onCreateView.
        rootView = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this fragment's own, so the registration
        // below and any made during super.onCreate land on it. The previous notifier is restored
        // afterwards so other components are unaffected.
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
        View rotateImage = hasViews.internalFindViewById(R.id.rotateImage);
        View scaleImage = hasViews.internalFindViewById(R.id.scaleImage);
        View pattern = hasViews.internalFindViewById(R.id.pattern);
        View deleteImage = hasViews.internalFindViewById(R.id.deleteImage);
        // A button missing from the layout yields null and simply gets no listener.
        if (rotateImage!= null) {
            rotateImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onImageOptionClicked(view);
                }

            }
            );
        }
        if (scaleImage!= null) {
            scaleImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onImageOptionClicked(view);
                }

            }
            );
        }
        if (pattern!= null) {
            pattern.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onImageOptionClicked(view);
                }

            }
            );
        }
        if (deleteImage!= null) {
            deleteImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onImageOptionClicked(view);
                }

            }
            );
        }
    }

}
