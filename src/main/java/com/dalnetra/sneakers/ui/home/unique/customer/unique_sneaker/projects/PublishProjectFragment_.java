package com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.projects;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.domain.revisions.SneakerRegionList;
import com.dalnetra.sneakers.domain.sneaker.Sneaker;
import com.dalnetra.sneakers.usecase.project.model.ProjectState;

import i.e.g.f.r_2;
import i.e.j.e.h_2;
import i.e.j.e.i_2;
import i.e.j.e.j_2;
import i.e.j.e.n_2;
import i.g.a.b.c.p.f_2;
import app.sneakers.core.AppComponent;
import app.project.publish.PublishProjectFragment;

import java.util.HashMap;

/**
 * Subclass that reads the publish arguments in init_ and binds views, click handlers and services
 * in z.
 */
public final class PublishProjectFragment_ extends PublishProjectFragment
    implements s.a.a.b.a, s.a.a.b.b
{

    public final s.a.a.b.c onViewChangedNotifier_ = new s.a.a.b.c();
    public View contentView_;

    public PublishProjectFragment_()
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
        s.a.a.b.c.b = previousNotifier;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_publish_project when the superclass supplies no view.
        if(contentView_ == null)
            contentView_ = inflater.inflate(com.dalnetra.sneakers.R.layout.fragment_publish_project, container, false);
        return contentView_;
    }

    @Override
    public void s0()
    {
        // Drops every bound view reference when s0 runs so none outlive the content view.
        contentView_ = null;
        projectNameInput = null;
        projectImage = null;
        notesInput = null;
        nameLabel = null;
        typeLabel = null;
        sizeLabel = null;
        genderLabel = null;
        progressBar = null;
        statusLabel = null;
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
            // Each argument is applied only when its key is present; imagePath and sneaker are
            // used unconditionally in z.
            if(args_.containsKey("imagePath"))
                imagePath = args_.getString("imagePath");
            if(args_.containsKey("sneaker"))
                sneaker = (Sneaker)args_.getSerializable("sneaker");
            if(args_.containsKey("sneakerRegionList"))
                sneakerRegions = (SneakerRegionList)args_.getSerializable("sneakerRegionList");
            if(args_.containsKey("customizationRequirement"))
                customizationRequirement = (CustomizationRequirement)args_.getSerializable("customizationRequirement");
        }
        application = UniqueApplication_.INSTANCE_;
    }

    @Override
    public void z(s.a.a.b.a hasViews)
    {
        projectNameInput = (EditText)hasViews.m(com.dalnetra.sneakers.R.id.projectName);
        projectImage = (SimpleDraweeView)hasViews.m(com.dalnetra.sneakers.R.id.projectPreviewImage);
        notesInput = (EditText)hasViews.m(com.dalnetra.sneakers.R.id.projectNotes);
        // The label fields do not match their ids or contents: nameLabel shows the gender,
        // typeLabel the brand, sizeLabel the model and genderLabel the size.
        nameLabel = (TextView)hasViews.m(com.dalnetra.sneakers.R.id.selectedGenderView);
        typeLabel = (TextView)hasViews.m(com.dalnetra.sneakers.R.id.selectedBrandView);
        sizeLabel = (TextView)hasViews.m(com.dalnetra.sneakers.R.id.selectedModelView);
        genderLabel = (TextView)hasViews.m(com.dalnetra.sneakers.R.id.selectedSizeView);
        progressBar = (ProgressBar)hasViews.m(com.dalnetra.sneakers.R.id.progressBarLoader);
        // statusLabel is bound to the discard view; a click opens the discard confirmation.
        statusLabel = (TextView)hasViews.m(com.dalnetra.sneakers.R.id.discardProject);
        View view = hasViews.m(com.dalnetra.sneakers.R.id.publishProject);
        View view1 = hasViews.m(com.dalnetra.sneakers.R.id.saveAsDraftProject);
        if(view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // Only an exactly empty name is rejected, so a name of spaces passes.
                    if(projectNameInput.getText().toString().equals(""))
                        showError(X(com.dalnetra.sneakers.R.string.project_name_invalid_input));
                    else
                    {
                        // The loader is shown before the save starts. A draft skips the name
                        // check.
                        progressBar.setVisibility(0);
                        saveProject(buildProject(ProjectState.PUBLISHED));
                    }
                }

            });
        if(view1 != null)
            view1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    progressBar.setVisibility(0);
                    saveProject(buildProject(ProjectState.DRAFT));
                }

            });
        if(statusLabel != null)
            statusLabel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // The confirmation result is passed on to onDiscardConfirmed.
                    f_2.z(S0(), result -> onDiscardConfirmed(result)).show();
                }

            });
        // Depends on init_ having set application, because the services come from its component.
        AppComponent component = (AppComponent)application.component;
        sessionManager = component.sessionManagerProvider.get();
        publishService = component.projectServiceProvider.get();
        setupToolbar();
        // Requires the sneaker argument, because its gender, brand, model and size are read
        // without null checks.
        gender = sneaker.getGender();
        String brand = sneaker.getBrand().getName();
        sneakerModel = sneaker.getModel();
        sneakerSize = sneaker.getSize();
        nameLabel.setText(gender.getName());
        typeLabel.setText(brand);
        sizeLabel.setText(sneakerModel.getName());
        genderLabel.setText(sneakerSize.getName());
        // Drop cached copies of the preview image, then clear the image caches
        n_2 factory = n_2.u;
        g.v.w.o(factory, "ImagePipelineFactory was not initialized!");
        // The pipeline is created on first access and then reused.
        if(factory.k == null)
            factory.k = factory.a();
        j_2 pipeline = factory.k;
        Uri uri = Uri.parse(imagePath);
        i_2 uriPredicate = new i_2(pipeline, uri);
        // Evicts the preview URI from both memory caches and its cache key from both disk caches.
        // A file rewritten under the same path would otherwise show a stale bitmap.
        pipeline.d.d(uriPredicate);
        pipeline.e.d(uriPredicate);
        i.e.j.p.a request = uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri).a();
        i.e.b.a.c cacheKey = pipeline.h.d(request, null);
        pipeline.f.g(cacheKey);
        pipeline.g_3.g(cacheKey);
        // Then clears every entry from all four caches, not only the preview's.
        h_2 allPredicate = new h_2(pipeline);
        pipeline.d.d(allPredicate);
        pipeline.e.d(allPredicate);
        pipeline.f.d();
        pipeline.g_3.d();
        projectImage.getHierarchy().p(r_2.f);
        projectImage.setImageURI(imagePath);
        progressBar.setVisibility(8);
        int i;
        // The discard control is shown (0) only for an existing requirement and hidden (8)
        // otherwise. The name and notes are prefilled from that requirement.
        if(hasRequirement())
            i = 0;
        else
            i = 8;
        statusLabel.setVisibility(i);
        if(hasRequirement())
        {
            projectNameInput.setText(customizationRequirement.getProjectName());
            notesInput.setText(customizationRequirement.getNotes());
        }
    }

}
