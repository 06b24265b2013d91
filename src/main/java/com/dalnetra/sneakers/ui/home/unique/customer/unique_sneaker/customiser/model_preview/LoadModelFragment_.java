package com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.model_preview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.domain.sneaker.Sneaker;

import sneakers.customiser.editor.RegionViewModel;
import app.scene.region.RegionItemData;
import app.scene.touch.SneakerModelFragment;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.rajawali3d.view.TextureView;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Subclass that reads the fragment arguments in init_ and binds views in onViewChanged once the view
 * exists; internalFindViewById returns null outside that window.
 */
public final class LoadModelFragment_ extends SneakerModelFragment
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public View contentView_;

    public LoadModelFragment_()
    {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Make this fragment's notifier the current one while it is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so it does not stay current after this fragment has been
        // created.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        // Drops the view references when onDestroyView runs so they are not held after the content
        // view is released; internalFindViewById also returns null from here on.
        contentView_ = null;
        regionsRecycler = null;
        textureView2 = null;
        projectImageView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(id);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args_ = getArguments();
        if(args_ != null)
        {
            // Each argument is applied only when its key is present; otherwise the field keeps the
            // value it already had.
            if(args_.containsKey("sneaker"))
                sneaker = (Sneaker)args_.getSerializable("sneaker");
            if(args_.containsKey("customizationRequirement"))
                customizationRequirement = (CustomizationRequirement)args_.getSerializable("customizationRequirement");
        }
        // Set before onViewChanged runs, because view binding happens only after the view is created.
        router = UniqueApplication_.instance;
        // The adapter is built during creation, so it already exists when onViewChanged attaches it to the
        // recycler.
        regionAdapter = new RegionItemData(getActivity(), this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        regionsRecycler = (RecyclerView)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.regionsRecyclerView);
        textureView2 = (TextureView)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.rajawaliTextureView);
        projectImageView = (ImageView)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.tutorialIcon);
        if(projectImageView != null)
            projectImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.youtube.com/watch?v=sampleVideo1&feature=youtu.be")));
                }

            });
        setHasOptionsMenu(true);
        projectImageView.setVisibility(View.VISIBLE);
        // The layout is horizontal and not reversed, so regions scroll side by side.
        regionsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        regionsRecycler.setAdapter(regionAdapter);
        // Set after the adapter is attached to the recycler, so selection callbacks reach this
        // fragment.
        regionAdapter.selectedListener = this;
        setupToolbar();
        RegionViewModel regionViewModel = (RegionViewModel)(new ViewModelProvider(requireActivity())).get(RegionViewModel.class);
        regionViewModel.regions.observe(getViewLifecycleOwner(), region -> onRegionSelected(regionViewModel, region));
        // Loads the stored regions directly only when no region is selected yet and both lists
        // hold entries.
        if(regionViewModel.regions.getValue() == null && !regionList.isEmpty() && !selectedRegions.isEmpty())
            sceneController.applyPatternTextures(selectedRegions);
        // Tutorial hint pointing at the help icon
        FragmentActivity activity = requireActivity();
        new MaterialShowcaseView.Builder(activity)
                .setTarget(projectImageView)
                .setDismissText(getString(com.dalnetra.sneakers.R.string.got_it))
                .setContentText(getString(com.dalnetra.sneakers.R.string.tutorial_description))
                .singleUse("unique_id")
                .show();
    }

}
