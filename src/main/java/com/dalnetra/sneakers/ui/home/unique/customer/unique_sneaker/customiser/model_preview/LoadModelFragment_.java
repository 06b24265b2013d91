package com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.model_preview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.domain.sneaker.Sneaker;

import g.l.d.e_2;
import g.o.z;

import sneakers.customiser.editor.RegionViewModel;
import app.sneakers.core.ui.home.unique.customer.sneaker.customiser.preview.LoadModelFragment;
import app.scene.region.RegionAdapter;

import java.util.HashMap;

import org.rajawali3d.view.TextureView;

import u.a.a.a.f_2;
import u.a.a.a.i_2;

/**
 * Subclass that reads the fragment arguments in init_ and binds views in z once the view exists; m
 * returns null outside that window.
 */
public final class LoadModelFragment_ extends LoadModelFragment
    implements s.a.a.b.a, s.a.a.b.b
{

    public final s.a.a.b.c onViewChangedNotifier_ = new s.a.a.b.c();
    public View contentView_;

    public LoadModelFragment_()
    {
        new HashMap<>();
    }

    @Override
    public void m0(Bundle savedInstanceState)
    {
        // Make this fragment's notifier the current one while it is being created
        s.a.a.b.c previousNotifier = s.a.a.b.c.b;
        s.a.a.b.c.b = onViewChangedNotifier_;
        init_(savedInstanceState);
        super.m0(savedInstanceState);
        // Restores the previous notifier so it does not stay current after this fragment has been
        // created.
        s.a.a.b.c.b = previousNotifier;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void s0()
    {
        // Drops the view references when s0 runs so they are not held after the content view is
        // released; m also returns null from here on.
        contentView_ = null;
        regionsRecycler = null;
        surfaceView = null;
        projectImageView = null;
        super.s0();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public <T extends View> T m(int id)
    {
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(id);
    }

    private void init_(Bundle savedInstanceState)
    {
        s.a.a.b.c.b(this);
        Bundle args_ = m;
        if(args_ != null)
        {
            // Each argument is applied only when its key is present; otherwise the field keeps the
            // value it already had.
            if(args_.containsKey("sneaker"))
                sneaker = (Sneaker)args_.getSerializable("sneaker");
            if(args_.containsKey("customizationRequirement"))
                customizationRequirement = (CustomizationRequirement)args_.getSerializable("customizationRequirement");
        }
        // Set before z runs, because view binding happens only after the view is created.
        application = UniqueApplication_.INSTANCE_;
        // The adapter is built during creation, so it already exists when z attaches it to the
        // recycler.
        regionAdapter = new RegionAdapter(J(), this);
    }

    @Override
    public void z(s.a.a.b.a hasViews)
    {
        regionsRecycler = (RecyclerView)hasViews.m(com.dalnetra.sneakers.R.id.regionsRecyclerView);
        surfaceView = (TextureView)hasViews.m(com.dalnetra.sneakers.R.id.rajawaliTextureView);
        projectImageView = (ImageView)hasViews.m(com.dalnetra.sneakers.R.id.tutorialIcon);
        if(projectImageView != null)
            projectImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.youtube.com/watch?v=sampleVideo1&feature=youtu.be")));
                }

            });
        X0(true);
        projectImageView.setVisibility(0);
        // Orientation 0 is horizontal and the layout is not reversed, so regions scroll side by
        // side.
        regionsRecycler.setLayoutManager(new LinearLayoutManager(J(), 0, false));
        regionsRecycler.setAdapter(regionAdapter);
        // Set after the adapter is attached to the recycler, so selection callbacks reach this
        // fragment.
        regionAdapter.selectedListener = this;
        setupToolbar();
        RegionViewModel regionViewModel = (RegionViewModel)(new z(R0())).a(RegionViewModel.class);
        regionViewModel.selectedRegion.e(Z(), region -> onRegionSelected(regionViewModel, region));
        // Loads the stored regions directly only when no region is selected yet and both lists
        // hold entries.
        if(regionViewModel.selectedRegion.d() == null && !regionList.isEmpty() && !selectedRegions.isEmpty())
            sceneController.loadRegions(selectedRegions);
        // Tutorial hint pointing at the help icon
        e_2 activity = R0();
        f_2 showcase = new f_2(activity);
        showcase.setTarget(new u.a.a.a.o.b(projectImageView));
        f_2.b(showcase, X(com.dalnetra.sneakers.R.string.got_it));
        f_2.c(showcase, X(com.dalnetra.sneakers.R.string.tutorial_description));
        showcase.Q = true;
        Context context = showcase.getContext();
        showcase.R = new i_2(context, "unique_id");
        // Applies a default shape only when none was set; the animation factory is chosen from L
        // only when none exists.
        if(showcase.p == null)
            showcase.setShape(new u.a.a.a.n.a(showcase.o));
        if(showcase.J == null)
        {
            if(!showcase.L)
                showcase.setAnimationFactory(new u.a.a.a.a());
            else
                showcase.setAnimationFactory(new u.a.a.a.b());
        }
        showcase.p.c(showcase.u_3);
        showcase.h(activity);
    }

}
