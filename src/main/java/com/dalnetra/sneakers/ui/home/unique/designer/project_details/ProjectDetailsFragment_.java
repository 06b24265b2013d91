/*
 * Shows one CustomizationRequirement taken from the fragment arguments and wires two actions to
 * it. onCreate installs this fragment's notifier, reads the serialized requirement, sets router,
 * runs the superclass setup and restores the previous notifier. onCreateView supplies the root
 * view, and onViewCreated then fires onViewChanged. That method looks views up through
 * internalFindViewById, attaches click listeners, takes the logger, conversation service and model
 * repository from the application's component, and fills the text and image views. The 3D action
 * navigates to the model preview with three string arguments, while the contact action either
 * fetches an existing conversation or creates a new one.
 */
package com.dalnetra.sneakers.ui.home.unique.designer.project_details;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.domain.enums.ContextType;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.repository.remote.conversations.dto.CreateConversationQuery;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import project.details.nav.ProjectReportFragment;

/**
 * Fragment that shows one CustomizationRequirement and offers two actions: opening the 3D preview
 * and contacting the client. It also acts as its own view finder through internalFindViewById(int).
 */
public final class ProjectDetailsFragment_ extends ProjectReportFragment implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered while onCreate runs; calling notifyViewChanged on it in
     * onViewCreated is what drives onViewChanged.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Root of this fragment's views, set in onCreateView and cleared in onDestroyView;
     * internalFindViewById searches only below it.
     */
    public android.view.View rootView;

    public ProjectDetailsFragment_() {
        new HashMap<>();
    }

    // findViewById(int)

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Before onCreateView has produced a view, or after onDestroyView has cleared it, lookups return null instead
        // of throwing.
        if (rootView == null) {
            return null;
        }
        // The cast to T is unchecked, so a view of the wrong type surfaces as a ClassCastException
        // at the caller's cast, as in onViewChanged.
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // The current notifier points at this fragment's injector only while setup runs.
        // The previous value is saved first and put back last, after super.onCreate.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Registers this fragment on the notifier just installed, so the notifyViewChanged call in
        // onViewCreated reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args_ = getArguments();

        // If the "customizationRequirement" argument is absent, requirement is not assigned here,
        // yet onViewChanged later reads it without a null check.
        if (args_ != null && args_.containsKey("customizationRequirement")) {
            requirement = ((CustomizationRequirement)(args_.getSerializable("customizationRequirement")));
        }

        // router and requirement are assigned before super.onCreate runs, so they are already in
        // place during the superclass setup.
        router = UniqueApplication_.instance;
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // The superclass view takes precedence. fragment_project_details is inflated only when
        // super.onCreateView returns null.
        android.view.View view_ = super.onCreateView(inflater, container, savedInstanceState);
        rootView = view_;
        if (view_ == null) {
            rootView = inflater.inflate(R.layout.fragment_project_details, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops every view reference. From here on, internalFindViewById returns null until
        // onCreateView runs again.
        super.onDestroyView();
        rootView = null;
        projectNameTextView = null;
        projectPreviewImage = null;
        selectedGenderView = null;
        selectedBrandView = null;
        selectedModelView = null;
        selectedSizeView = null;
        notesTextView = null;
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        // Runs after onCreateView has set rootView, so every lookup in onViewChanged searches the
        // new view tree.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        projectNameTextView=((TextView) viewFinder.internalFindViewById(R.id.projectNameTextView));
        projectPreviewImage=((SimpleDraweeView) viewFinder.internalFindViewById(R.id.projectPreviewImage));
        selectedGenderView=((TextView) viewFinder.internalFindViewById(R.id.selectedGenderView));
        selectedBrandView=((TextView) viewFinder.internalFindViewById(R.id.selectedBrandView));
        selectedModelView=((TextView) viewFinder.internalFindViewById(R.id.selectedModelView));
        selectedSizeView=((TextView) viewFinder.internalFindViewById(R.id.selectedSizeView));
        notesTextView=((TextView) viewFinder.internalFindViewById(R.id.notesTextView));

        View view3DModel = viewFinder.internalFindViewById(R.id.view3DModel);
        View contactClient = viewFinder.internalFindViewById(R.id.contactClient);

        // A layout without these ids leaves that action unbound instead of failing, unlike the
        // seven fields above, which are used below without null checks.
        if (view3DModel != null) {
            view3DModel.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    ProjectDetailsFragment_.this.view3DModelOnClick(view);
                }

            });
        }
        if (contactClient != null) {
            contactClient.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    ProjectDetailsFragment_.this.contactClientOnClick(view);
                }

            });
        }

        // router must already be set by onCreate and its component must be an AppComponent,
        // otherwise this cast fails.
        AppComponent appComponent = (AppComponent) router.component;
        // The three services are reassigned every time a view is created, so each new view uses
        // whatever the component's providers return at that moment.
        logger = appComponent.loggerProvider.get();
        conversationService = appComponent.conversationServiceProvider.get();
        flagRepository = appComponent.modelRepositoryProvider.get();

        setHasOptionsMenu(true);
        setupToolbar();

        // Each chained getter (revision, gender, model and its brand, size) must return non-null,
        // or filling the views throws a NullPointerException partway through.
        projectNameTextView.setText(requirement.getProjectName());
        projectPreviewImage.setImageURI(requirement.getRevision().getImageDownload());
        selectedGenderView.setText(requirement.getGender().getName());
        selectedBrandView.setText(requirement.getModel().getBrand().getName());
        selectedSizeView.setText(requirement.getSize().getName());
        notesTextView.setText(requirement.getNotes());
        selectedModelView.setText(requirement.getModel().getName());
    }

    void view3DModelOnClick(android.view.View view) {
        // All three values are checked before navigating, so a null value throws
        // IllegalArgumentException and the screen does not change; for example, a null revision id
        // fails the second check after modelId has already gone into the map.
        String modelId = requirement.getModel().getId();
        String selectedSneakerId = requirement.getRevision().getId();
        String projectName = requirement.getProjectName();

        HashMap<String, String> args = new HashMap<>();
        if (modelId == null){
                throw new IllegalArgumentException("Argument \"modelId\" is marked as non-null but was passed a null value.");
        }
        args.put("modelId",modelId);
        if (selectedSneakerId == null){
                throw new IllegalArgumentException("Argument \"revisionId\" is marked as non-null but was passed a null value.");
        }
        args.put("revisionId",selectedSneakerId);
        if (projectName == null){
                throw new IllegalArgumentException("Argument \"projectName\" is marked as non-null but was passed a null value.");
        }
        args.put("projectName",projectName);

        // The controller is found through the view with the view3DModel id, so that view must sit
        // inside a navigation host's hierarchy in the activity.
        NavController nav = Navigation.findNavController(requireActivity(), R.id.view3DModel);
        // These keys must match what ModelPreviewFragment_.onCreate reads: "modelId", "revisionId" and
        // "projectName".
        Bundle args_ = new Bundle();
        // Past the null checks the map holds all three keys, so each containsKey test passes and
        // the bundle always receives three strings.
        if (args.containsKey("modelId")) {
            String modelId_ = args.get("modelId");
            args_.putString("modelId", modelId_);
        }
        if (args.containsKey("revisionId")) {
            String revisionId = args.get("revisionId");
            args_.putString("revisionId", revisionId);
        }
        if (args.containsKey("projectName")) {
            String projectName_ = args.get("projectName");
            args_.putString("projectName", projectName_);
        }
        // The bundle becomes the model preview fragment's arguments and is read there in its
        // onCreate.
        nav.navigate(R.id.action_projectDetailsFragment_to_modelPreviewFragment_, args_);
    }

    void contactClientOnClick(android.view.View view) {
        // The branch is chosen by conversationId: non-null fetches that conversation, null creates
        // one for the requirement's id. Both paths deliver the result on the main thread to
        // openConversation or handleError and keep the subscription in disposables.
        if (requirement.getConversationId() != null) {
            // an existing conversation is loaded by its id
            Conversation conversation = new Conversation();
            conversation.setId(requirement.getConversationId());
            // Only this fetch is subscribed on the io scheduler here; the create branch below sets
            // no subscribeOn of its own.
            disposables.add(conversationService.repository.getConversation(conversation).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> openConversation(response), error -> handleError(error)));
        } else {
            String id = requirement.getId();
            ContextType type = ContextType.PROJECT;
            CreateConversationQuery query = new CreateConversationQuery(id, 0);
            disposables.add(conversationService.createConversation(query).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> openConversation(response), error -> handleError(error)));
        }
    }

}
