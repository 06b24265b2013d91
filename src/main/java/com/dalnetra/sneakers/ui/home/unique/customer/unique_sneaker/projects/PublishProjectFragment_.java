/*
 * Shows the publish screen for a customised sneaker. init_, run from onCreate, copies the image
 * path, sneaker, region list and requirement out of the fragment arguments and sets the router;
 * onViewCreated then fires the notifier so onViewChanged binds views once the layout exists.
 * onViewChanged wires the publish, draft and discard controls, takes the project service from the
 * router's component, fills the gender, brand, model and size labels from the sneaker and loads
 * the preview image from imagePath. Publishing and drafting both show the progress bar and pass
 * buildProjectInfo's result to publishProject, differing only in the state and in the name check.
 */
package com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.projects;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.domain.revisions.SneakerRegionList;
import com.dalnetra.sneakers.domain.sneaker.Sneaker;
import com.dalnetra.sneakers.usecase.project.model.ProjectState;

import app.project.publish.PublishProjectFragment;
import app.ui.dialog.DialogHelper;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that reads the publish arguments in init_ and binds views, click handlers and services
 * in onViewChanged.
 */
public final class PublishProjectFragment_ extends PublishProjectFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while it is the current notifier; init_ registers this
     * fragment on it, and onViewCreated asks it to call onViewChanged.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView, kept until onDestroyView; internalFindViewById searches only
     * inside it.
     */
    public View contentView_;

    public PublishProjectFragment_()
    {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Make this fragment's notifier the current one while it is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the arguments, router and listener registration are
        // in place before the superclass's creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier means later registrations, such as those of other
        // fragments, no longer go to this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass supplies no view, the publish layout is inflated against container
        // without attaching it, since the fragment manager adds the returned view itself.
        if(contentView_ == null)
            contentView_ = inflater.inflate(com.dalnetra.sneakers.R.layout.fragment_publish_project, container, false);
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        // Drops every bound view reference when onDestroyView runs so none outlive the content view.
        contentView_ = null;
        projectNameInput = null;
        projectImage = null;
        notesInput = null;
        genderLabel = null;
        brandLabel = null;
        modelLabel = null;
        sizeLabel = null;
        progressBar = null;
        discardButton = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after super.onViewCreated, and onViewChanged then reads every view through
        // internalFindViewById from contentView_.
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
        // With no arguments bundle, all four fields keep whatever values they already had.
        Bundle args_ = getArguments();
        if(args_ != null)
        {
            // Each argument is applied only when its key is present; imagePath and sneaker are
            // used unconditionally in onViewChanged.
            if(args_.containsKey("imagePath"))
                imagePath = args_.getString("imagePath");
            if(args_.containsKey("sneaker"))
                sneaker = (Sneaker)args_.getSerializable("sneaker");
            if(args_.containsKey("sneakerRegionList"))
                sneakerRegions = (SneakerRegionList)args_.getSerializable("sneakerRegionList");
            if(args_.containsKey("customizationRequirement"))
                customizationRequirement = (CustomizationRequirement)args_.getSerializable("customizationRequirement");
        }
        router = UniqueApplication_.instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        projectNameInput = (EditText)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.projectName);
        projectImage = (SimpleDraweeView)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.projectPreviewImage);
        notesInput = (EditText)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.projectNotes);
        genderLabel = (TextView)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.selectedGenderView);
        brandLabel = (TextView)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.selectedBrandView);
        modelLabel = (TextView)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.selectedModelView);
        sizeLabel = (TextView)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.selectedSizeView);
        progressBar = (ProgressBar)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.progressBarLoader);
        discardButton = (TextView)hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.discardProject);
        View view = hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.publishProject);
        View view1 = hasViews.internalFindViewById(com.dalnetra.sneakers.R.id.saveAsDraftProject);
        if(view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // Only an exactly empty name is refused: a name of two spaces passes the check
                    // and is published, while an empty one shows the snackbar and leaves the
                    // progress bar as it was.
                    if(projectNameInput.getText().toString().equals(""))
                        showSnackbar(getString(com.dalnetra.sneakers.R.string.project_name_invalid_input));
                    else
                    {
                        progressBar.setVisibility(View.VISIBLE);
                        publishProject(buildProjectInfo(ProjectState.PUBLISHED));
                    }
                }

            });
        if(view1 != null)
            view1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // Drafts skip the name check, so an empty project name can still be saved with
                    // state DRAFT.
                    progressBar.setVisibility(View.VISIBLE);
                    publishProject(buildProjectInfo(ProjectState.DRAFT));
                }

            });
        if(discardButton != null)
            discardButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // The dialog is built with a callback that forwards its result to
                    // onDiscardConfirmed, and nothing else happens on the click itself.
                    DialogHelper.createDeleteProjectDialog(requireContext(), result -> onDiscardConfirmed(result)).show();
                }

            });
        // Depends on init_ having set router, because the services come from its component.
        AppComponent component = (AppComponent)router.component;
        // The provider is asked each time the view is bound, so a recreated view may receive a
        // different service object, depending on the provider's scope.
        publishService = component.projectSubmitterProvider.get();
        setupToolbar();
        // Gender, model and size are kept in fields, while the brand name is only shown in its
        // label.
        gender = sneaker.getGender();
        String brand = sneaker.getBrand().getName();
        sneakerModel = sneaker.getModel();
        sneakerSize = sneaker.getSize();
        genderLabel.setText(gender.getName());
        brandLabel.setText(brand);
        modelLabel.setText(sneakerModel.getName());
        sizeLabel.setText(sneakerSize.getName());
        // Drop cached copies of the preview image, then clear the image caches
        // The pipeline is created on first access and then reused.
        ImagePipeline pipeline = ImagePipelineFactory.getInstance().getImagePipeline();
        // The same path string is parsed here for eviction and passed to setImageURI below, so
        // both refer to the same image.
        Uri uri = Uri.parse(imagePath);
        pipeline.evictFromCache(uri);
        pipeline.clearCaches();
        // CENTER_INSIDE scales the preview down to fit the view without cropping and never
        // enlarges it.
        projectImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        projectImage.setImageURI(imagePath);
        // The progress bar is hidden each time the view is bound; the publish and draft handlers
        // show it again.
        progressBar.setVisibility(View.GONE);
        int i;
        // The discard control is shown only for an existing requirement and hidden otherwise.
        // The name and notes are prefilled from that requirement.
        if(hasRequirement())
            i = View.VISIBLE;
        else
            i = View.GONE;
        discardButton.setVisibility(i);
        // Prefilling here overwrites the name and notes fields every time the view is bound.
        if(hasRequirement())
        {
            projectNameInput.setText(customizationRequirement.getProjectName());
            notesInput.setText(customizationRequirement.getNotes());
        }
    }

}
