/*
 * A list row that shows a project's name and image and opens that project's details when clicked.
 * bind first clears the name, image and click listener, because RecyclerView reuses rows for
 * different projects, and then fills them from the requirement. The projectImage and projectName
 * fields must already be assigned by the subclass's view lookup before bind runs.
 */
package project.details.item;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.usecase.sneaker.model.RevisionInfoResponse;

import project.details.ProjectDetailsFragment;
import project.details.nav.ProjectItemHost;
import ui.common.ValueHolder;

public class ProjectItemView extends ConstraintLayout {

    public final ProjectItemHost owner;
    public ValueHolder imageHelper;

    public SimpleDraweeView projectImage;
    public TextView projectName;

    public ProjectItemView(Context context, ProjectItemHost owner) {
        super(context);
        this.owner = owner;
    }

    /**
     * Loads through Fresco with the image center-cropped and decoded at about 500 by 500 pixels.
     * The old controller is handed to the builder so Fresco can reuse it for the new request.
     */
    private void setImage(String imageUrl) {
        projectImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        Uri imageUri = Uri.parse(imageUrl);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(imageUri);
        requestBuilder.setResizeOptions(new ResizeOptions(500, 500));
        ImageRequest imageRequest = requestBuilder.build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setOldController(projectImage.getController());
        controllerBuilder.setImageRequest(imageRequest);
        projectImage.setController(controllerBuilder.build());
    }

    public void bind(CustomizationRequirement requirement) {
        // Resets the previous project's values so a recycled row never shows stale data if the new
        // project lacks a revision or image.
        projectName.setText("");
        projectImage.setImageURI("");
        setOnClickListener(null);
        RevisionInfoResponse revision = requirement.getRevision();

        projectName.setText(requirement.getProjectName());
        // Without a revision the row shows only the name and stays unclickable. With a revision
        // but no image URL it is still made clickable.
        if (revision == null) {
            return;
        }
        String imageDownload = revision.getImageDownload();
        if (imageDownload != null) {
            setImage(imageDownload);
        }
        // The click handler casts the owner to ProjectDetailsFragment, so the owner given to this
        // row must be that fragment.
        setOnClickListener(v -> ((ProjectDetailsFragment) owner).openProjectDetails(requirement));
    }
}
