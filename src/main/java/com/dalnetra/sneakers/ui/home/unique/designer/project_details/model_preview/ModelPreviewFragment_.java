/*
 * Opens the model viewer for one project revision, using the model id, revision id and project
 * name that ProjectDetailsFragment_ puts into the arguments. onCreate stores these values and
 * router before the superclass setup. onCreateView keeps the superclass view as the root, and
 * onViewCreated triggers onViewChanged. That method binds four views, writes the project name into
 * the info text, hides the other three views and sets up the toolbar. onDestroyView detaches the
 * surface view and clears the view references.
 */
package com.dalnetra.sneakers.ui.home.unique.designer.project_details.model_preview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;

import java.util.HashMap;

import app.model.viewer.ModelViewerFragment;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModelPreviewFragment_ extends ModelViewerFragment implements HasViews, OnViewChangedListener {

    /**
     * Gathers listeners registered during onCreate; onViewCreated notifies it so onViewChanged
     * runs against rootView.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public android.view.View rootView;

    public ModelPreviewFragment_() {
        new HashMap<>();
    }

    // findViewById(int)

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args_ = getArguments();

        // Keys mirror those put by ProjectDetailsFragment_. "modelId" lands in modelUrl, and an
        // absent key leaves its field unassigned.
        if (args_!= null) {
            if (args_.containsKey("modelId")) {
                modelUrl = args_.getString("modelId");
            }
            if (args_.containsKey("revisionId")) {
                selectedSneakerId = args_.getString("revisionId");
            }
            if (args_.containsKey("projectName")) {
                projectName = args_.getString("projectName");
            }

        }
        // Assigned before super.onCreate, together with the argument fields, so the superclass
        // setup already sees all of them.
        router = UniqueApplication_.instance;
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }



    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // There is no layout fallback here. If super.onCreateView returns null, every lookup returns
        // null and onViewChanged throws on infoText.
        android.view.View view_ = super.onCreateView(inflater, container, savedInstanceState);
        rootView = view_;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        isPaused = false;
        super.onDestroyView();
        // The surface view is detached only when rootLayout exists, so a teardown that happens
        // before the layout was bound does not fail here.
        if (rootLayout != null) {
            rootLayout.removeView((View) surfaceView);
        }

        rootView = null;
        infoText = null;
        overlayView = null;
        titleText = null;
        regionRecycler = null;
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        infoText=((TextView) viewFinder.internalFindViewById(R.id.customizeYourSneaker));
        overlayView=viewFinder.internalFindViewById(R.id.line);
        titleText=((TextView) viewFinder.internalFindViewById(R.id.doubleTapRegionTextView));
        regionRecycler=((RecyclerView) viewFinder.internalFindViewById(R.id.regionsRecyclerView));

        // projectName is the format argument of R.string.viewing, so the text shows whatever
        // onCreate read from the "projectName" argument.
        infoText.setText(getString(R.string.viewing, projectName));
        // Only the info text stays visible; INVISIBLE keeps the space of the hidden views in the
        // layout, unlike GONE.
        overlayView.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        regionRecycler.setVisibility(View.INVISIBLE);
        setupToolbar();
    }

}
