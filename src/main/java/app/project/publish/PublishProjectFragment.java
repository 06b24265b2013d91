/*
 * Collects a project's requirement and image data from its fields and text inputs, publishes it
 * through publishService, then navigates with ActionPublishProjectToCustomer. buildRequirement
 * either fills the existing customizationRequirement or creates a new one from gender, model and
 * size. buildProjectInfo then wraps that requirement with the image path, regions and state.
 * publishProject picks one of two request chains depending on hasRequirement, and every chain is
 * observed on the main thread and added to disposables.
 */
package app.project.publish;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.domain.revisions.SneakerRegionList;
import com.dalnetra.sneakers.domain.sneaker.Sneaker;
import com.dalnetra.sneakers.domain.sneaker.SneakerModel;
import com.dalnetra.sneakers.domain.sneaker.SneakerSize;
import com.dalnetra.sneakers.domain.utility.Gender;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.project.model.ProjectInfo;
import com.dalnetra.sneakers.usecase.project.model.ProjectState;

import app.ui.base.BaseFragment;
import i.j.a.i.project.ProjectSubmitter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class PublishProjectFragment extends BaseFragment {

    /**
     * Sneaker instance
     */
    public Sneaker sneaker;

    /**
     * Gender of the fitting customer
     */
    public Gender gender;

    /**
     * Fitting sneaker model instance
     */
    public SneakerModel sneakerModel;

    /**
     * Fitting customer size
     */
    public SneakerSize sneakerSize;

    /**
     * Customization Requirement regions
     */
    public SneakerRegionList sneakerRegions;

    public CustomizationRequirement customizationRequirement;

    /**
     * Path of the project image
     */
    public String imagePath;

    public ProjectSubmitter publishService;

    public SimpleDraweeView projectImage;

    public TextView genderLabel;

    public TextView brandLabel;

    public TextView modelLabel;


    public TextView sizeLabel;

    public EditText projectNameInput;

    public EditText notesInput;

    public TextView discardButton;

    public ProgressBar progressBar;

    /**
     * An existing requirement is changed in place and returned, so the field and any ProjectInfo
     * already holding it see the new text; each call also assigns a fresh lowercase random UUID as
     * its name.
     */
    public final CustomizationRequirement buildRequirement() {

        if (hasRequirement()) {

            customizationRequirement.setProjectName(projectNameInput.getText().toString());
            customizationRequirement.setNotes(notesInput.getText().toString());
            customizationRequirement.setName(UUID.randomUUID().toString().toLowerCase());

            return customizationRequirement;

        } else {

            return new CustomizationRequirement(gender,
                    sneakerModel,
                    sneakerSize,
                    projectNameInput.getText().toString(),
                    notesInput.getText().toString(),
                    UUID.randomUUID().toString().toLowerCase());
        }
    }

    public final boolean hasRequirement() {

        return customizationRequirement != null;
    }

    /**
     * Discards the project on the server once the warning is confirmed
     */
    public void onDiscardConfirmed(Dialog dialog) {

        // Results are handled on the main thread because onPublishResponse shows a snackbar and
        // navigates; the dialog is dismissed at once, without waiting for the server.
        disposables.add(publishService.submitRequirement(customizationRequirement)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPublishResponse, this::handleError));

        dialog.dismiss();
    }

    /**
     * Handle server publication response
     *
     * @param response Response message from the server
     */
    public final void onPublishResponse(BasicResponse response) {

        // A failed response keeps the user on this screen and shows and logs the server's message;
        // only success navigates, always with DISCARD.
        if (!response.isSuccess()) {

            String msg = response.getError().getMessage();

            showSnackbar(msg);

            logger.recordException(logTag, msg);

        } else {

            navigateToState(ProjectState.DISCARD);
        }
    }

    /**
     * Navigate away from publish view
     *
     * @param projectState Desired projectState to navigate to
     */
    public final void navigateToState(ProjectState projectState) {

        // projectState must be non-null, or the direction's constructor throws
        // IllegalArgumentException.
        final ActionPublishProjectToCustomer data = new ActionPublishProjectToCustomer(projectState, null);

        // The controller is found through the activity by the publishProject view id;
        // requireActivity throws if the fragment is no longer attached.
        Navigation.findNavController(requireActivity(), R.id.publishProject).navigate(data);
    }

    public final void onPublishError(Throwable e) {

        // The progress bar is hidden before delegating, so a failed publish does not leave it
        // showing.
        progressBar.setVisibility(View.GONE);

        handleError(e);
    }

    public final ProjectInfo buildProjectInfo(ProjectState state) {

        ProjectInfo info = new ProjectInfo();

        info.setProjectImagePath(imagePath);
        info.setSneakerRegions(sneakerRegions);
        info.setProjectState(state);
        // The requirement, with its generated name, reflects the inputs as they read at the moment
        // the info is built.
        info.setCustomizationRequirement(buildRequirement());

        return info;
    }

    /**
     * Publish current project to the server
     */
    public final void publishProject(final ProjectInfo info) {

        if (hasRequirement()) {

            // With an existing requirement, the inputs are read again and a new name is assigned
            // before the revision is created.
            info.setCustomizationRequirement(buildRequirement());

            disposables.add(publishService.createProjectRevision(info)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((response) -> {

                        // Navigation uses the state stored in info, so the destination state is
                        // chosen when buildProjectInfo is called.
                        navigateToState(info.getProjectState());
                    }, this::onPublishError));

        } else {

            // publish the requirement first, then bind it to the project
            disposables.add(publishService.revisionRemote.publishRequest(info.getCustomizationRequirement())
                    .flatMap(req -> publishService.bindRequirement(info, req))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((response) -> {

                        // In this branch the requirement is the one created in buildProjectInfo;
                        // the publish starts on an io thread and navigation waits for
                        // bindRequirement's result.
                        navigateToState(info.getProjectState());

                    }, this::onPublishError));
        }
    }
}
