package com.dalnetra.sneakers.ui.home.unique.designer.project_details.model_preview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;

import java.util.HashMap;

/**
 * Shows the 3D model for the requirement passed in by ProjectDetailsFragment_. The region controls
 * are hidden, and the project name is shown in the info line.
 */
public final class ModelPreviewFragment_ extends ModelViewerFragment implements s.a.a.b.a, s.a.a.b.b {

    public final s.a.a.b.c viewInjector = new s.a.a.b.c();

    public android.view.View rootView;

    public ModelPreviewFragment_() {
        new HashMap<>();
    }

    // findViewById(int)

    @Override
    public <T extends android.view.View> T m(int id) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void m0(android.os.Bundle savedInstanceState) {
        s.a.a.b.c previousViewInjector = s.a.a.b.c.b;
        s.a.a.b.c.b = viewInjector;
        s.a.a.b.c.b(this);
        Bundle args_ = m;

        // Keys mirror those put by ProjectDetailsFragment_. "modelId" lands in modelUrl and
        // "projectName" in unusedId, and an absent key leaves its field unassigned.
        if (args_!= null) {
            if (args_.containsKey("modelId")) {
                modelUrl = args_.getString("modelId");
            }
            if (args_.containsKey("revisionId")) {
                selectedSneakerId = args_.getString("revisionId");
            }
            if (args_.containsKey("projectName")) {
                unusedId = args_.getString("projectName");
            }

        }
        router = UniqueApplication_.instance;
        super.m0(savedInstanceState);
        s.a.a.b.c.b = previousViewInjector;
    }



    @Override
    public android.view.View q0(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // There is no layout fallback here. If super.q0 returns null, every m lookup returns null
        // and z throws on infoText.
        android.view.View view_ = super.q0(inflater, container, savedInstanceState);
        rootView = view_;
        return rootView;
    }

    @Override
    public void s0() {
        isPaused = false;
        L = true;
        // surfaceView is detached from rootLayout before the view references are cleared.
        // rootLayout itself is kept.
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
    public void K0(android.view.View view, android.os.Bundle savedInstanceState) {
        viewInjector.a(this);
    }

    @Override
    public void z(s.a.a.b.a viewFinder) {
        infoText=((TextView) viewFinder.m(R.id.customizeYourSneaker));
        overlayView=viewFinder.m(R.id.line);
        titleText=((TextView) viewFinder.m(R.id.doubleTapRegionTextView));
        regionRecycler=((RecyclerView) viewFinder.m(R.id.regionsRecyclerView));

        // unusedId holds the project name passed as the "projectName" argument.
        infoText.setText(Y(R.string.viewing, unusedId));
        // INVISIBLE, unlike GONE, keeps the space these views occupy, so the layout does not
        // shift.
        overlayView.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        regionRecycler.setVisibility(View.INVISIBLE);
        setupToolbar();
    }

}
