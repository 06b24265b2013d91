/*
 * Displays one project in a card. bind stores the requirement that the click handlers read, shows
 * the name, and loads the revision image through Fresco when one exists. The view fields are set
 * by InjectedProjectCardView, so bind needs inflation to have happened first.
 */
package app.project.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;

import ui.common.ValueHolder;

public class ProjectCardView extends RelativeLayout {
    public SimpleDraweeView imageView;

    public TextView nameView;

    public CardView overlay;

    public ValueHolder placeholder;

    public final ProjectActionListener listener;
    public CustomizationRequirement requirement;

    public ProjectCardView(final Context context, final ProjectActionListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Builds a Fresco request resized to 500 by 500 and shown center-cropped; passing the old
     * controller lets Fresco reuse it when a recycled card is bound again.
     */
    private void setImage(final String uri) {
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        DraweeView draweeView = imageView;
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        builder.setResizeOptions(new ResizeOptions(500, 500));
        ImageRequest imageRequest = builder.build();

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setOldController(draweeView.getController());
        controller.setImageRequest(imageRequest);
        draweeView.setController(controller.build());
    }

    public void bind(final CustomizationRequirement requirement) {
        this.requirement = requirement;

        // With no revision or no download URL, setImage is skipped and the image view is not
        // touched.
        if (requirement.getRevision() != null && requirement.getRevision().getImageDownload() != null) {
            setImage(requirement.getRevision().getImageDownload());
        }

        nameView.setVisibility(View.VISIBLE);
        String name = requirement.getProjectName();
        // A null name shows as empty text, so the card does not keep the previous name.
        nameView.setText(name != null ? name : "");
    }
}
