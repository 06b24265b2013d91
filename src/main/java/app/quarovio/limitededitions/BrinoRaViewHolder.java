/*
 * One cell of the limited edition grid. bind loads the edition's thumbnail through Fresco, then
 * sets taps on the cell to hide a visible details overlay or else report the edition to the
 * listener. It also sets the delete button to open the fragment's delete dialog. thumbnailImage,
 * detailsOverlay and deleteButton must be assigned before bind is called.
 */
package app.quarovio.limitededitions;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;

import ui.common.ValueHolder;

public class BrinoRaViewHolder extends ConstraintLayout {

    public final OnBrinoRaClickListener listener;
    /**
     * bind casts this to LimitedEditionsFragment when delete is tapped, so any other
     * ListenerMarker, or null, fails at that point.
     */
    public final ListenerMarker fragment;

    public SimpleDraweeView thumbnailImage;
    public ConstraintLayout detailsOverlay;
    public ImageView deleteButton;
    public ValueHolder imageHelper;

    public BrinoRaViewHolder(Context context, OnBrinoRaClickListener listener, ListenerMarker fragment) {
        super(context);
        this.listener = listener;
        this.fragment = fragment;
    }

    /**
     * The image is decoded at a size of at most 500 by 500, and passing the view's current
     * controller lets the new request replace it on the same view.
     */
    private void setImage(String imageUri) {
        SimpleDraweeView imageView = thumbnailImage;
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUri));
        builder.setResizeOptions(new ResizeOptions(500, 500));
        ImageRequest request = builder.build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setOldController(imageView.getController());
        controllerBuilder.setImageRequest(request);
        imageView.setController(controllerBuilder.build());
    }

    /**
     * A private overload of View.setOnClickListener. While the overlay is visible, a tap only
     * hides it; the listener is told only when the overlay is not visible.
     */
    private void setOnClickListener(BrinoRa brinoRa) {
        if (detailsOverlay.getVisibility() == View.VISIBLE) {
            detailsOverlay.setVisibility(View.GONE);
        } else {
            listener.onBrinoRaClick(brinoRa);
        }
    }

    public void bind(BrinoRa brinoRa) {
        String image = brinoRa.getThumbnail();
        // With a null thumbnail, the controller is cleared so no earlier image stays shown.
        if (image != null) setImage(image); else thumbnailImage.setController(null);
        // The lambda calls the private overload for this edition on each tap of the whole cell.
        setOnClickListener(v -> setOnClickListener(brinoRa));
        deleteButton.setOnClickListener(v -> ((LimitedEditionsFragment) fragment).showDeleteDialog(brinoRa));
    }
}
