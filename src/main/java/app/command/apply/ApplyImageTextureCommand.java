package app.command.apply;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.dalnetra.sneakers.R;

import app.command.UndoableCommand;
import sneakers.customiser.editor.ImageEditorFragment.DragTouchListener;
import sneaker.pattern.canvas.PatternImageView;

import java.util.List;

public class ApplyImageTextureCommand implements UndoableCommand {
    public DragTouchListener imageTouchListener;
    public Context context;
    public FrameLayout frameLayoutZoom;
    public List<PatternImageView> imageViewList;
    public Bitmap image;
    public PatternImageView selectedImage;
    public Point sneakerPartMiddlePoint;
    public Bitmap originalBitmap;

    public ApplyImageTextureCommand(DragTouchListener imageTouchListener, Context context, FrameLayout frameLayoutZoom, List<PatternImageView> imageViewList, Bitmap image, PatternImageView selectedImage, Point sneakerPartMiddlePoint, Bitmap originalBitmap) {
        this.imageTouchListener = imageTouchListener;
        this.context = context;
        this.frameLayoutZoom = frameLayoutZoom;
        this.imageViewList = imageViewList;
        this.image = image;
        this.selectedImage = selectedImage;
        this.sneakerPartMiddlePoint = sneakerPartMiddlePoint;
        this.originalBitmap = originalBitmap;
    }

    @Override
    public void execute() {
        selectedImage = new PatternImageView(context);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        selectedImage.setLayoutParams(params);
        selectedImage.setImageBitmap(image);
        selectedImage.setOriginalBitmap(originalBitmap);
        selectedImage.setBasicBitmap(image);
        selectedImage.setBackground(ContextCompat.getDrawable(context, R.drawable.dots_background));
        selectedImage.setOnTouchListener(imageTouchListener);

        selectedImage.setTranslationX(sneakerPartMiddlePoint.x - image.getWidth() / 2);
        selectedImage.setTranslationY(sneakerPartMiddlePoint.y - image.getHeight() / 2);

        frameLayoutZoom.addView(selectedImage, frameLayoutZoom.getChildCount() - 1);
        imageViewList.add(selectedImage);
    }

    @Override
    public void undo() {
        frameLayoutZoom.removeView(selectedImage);
        imageViewList.remove(selectedImage);
        selectedImage = null;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof ApplyImageTextureCommand)) return false;
        final ApplyImageTextureCommand other = (ApplyImageTextureCommand) o;
        if (!other.canEqual((java.lang.Object) this)) return false;
        final java.lang.Object this$imageTouchListener = this.imageTouchListener;
        final java.lang.Object other$imageTouchListener = other.imageTouchListener;
        if (this$imageTouchListener == null ? other$imageTouchListener != null : !this$imageTouchListener.equals(other$imageTouchListener))
            return false;
        final java.lang.Object this$context = this.context;
        final java.lang.Object other$context = other.context;
        if (this$context == null ? other$context != null : !this$context.equals(other$context))
            return false;
        final java.lang.Object this$frameLayoutZoom = this.frameLayoutZoom;
        final java.lang.Object other$frameLayoutZoom = other.frameLayoutZoom;
        if (this$frameLayoutZoom == null ? other$frameLayoutZoom != null : !this$frameLayoutZoom.equals(other$frameLayoutZoom))
            return false;
        final java.lang.Object this$imageViewList = this.imageViewList;
        final java.lang.Object other$imageViewList = other.imageViewList;
        if (this$imageViewList == null ? other$imageViewList != null : !this$imageViewList.equals(other$imageViewList))
            return false;
        final java.lang.Object this$image = this.image;
        final java.lang.Object other$image = other.image;
        if (this$image == null ? other$image != null : !this$image.equals(other$image)) return false;
        final java.lang.Object this$selectedImage = this.selectedImage;
        final java.lang.Object other$selectedImage = other.selectedImage;
        if (this$selectedImage == null ? other$selectedImage != null : !this$selectedImage.equals(other$selectedImage))
            return false;
        final java.lang.Object this$sneakerPartMiddlePoint = this.sneakerPartMiddlePoint;
        final java.lang.Object other$sneakerPartMiddlePoint = other.sneakerPartMiddlePoint;
        if (this$sneakerPartMiddlePoint == null ? other$sneakerPartMiddlePoint != null : !this$sneakerPartMiddlePoint.equals(other$sneakerPartMiddlePoint))
            return false;
        final java.lang.Object this$originalBitmap = this.originalBitmap;
        final java.lang.Object other$originalBitmap = other.originalBitmap;
        if (this$originalBitmap == null ? other$originalBitmap != null : !this$originalBitmap.equals(other$originalBitmap))
            return false;
        return true;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof ApplyImageTextureCommand;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $imageTouchListener = this.imageTouchListener;
        result = result * PRIME + ($imageTouchListener == null ? 43 : $imageTouchListener.hashCode());
        final java.lang.Object $context = this.context;
        result = result * PRIME + ($context == null ? 43 : $context.hashCode());
        final java.lang.Object $frameLayoutZoom = this.frameLayoutZoom;
        result = result * PRIME + ($frameLayoutZoom == null ? 43 : $frameLayoutZoom.hashCode());
        final java.lang.Object $imageViewList = this.imageViewList;
        result = result * PRIME + ($imageViewList == null ? 43 : $imageViewList.hashCode());
        final java.lang.Object $image = this.image;
        result = result * PRIME + ($image == null ? 43 : $image.hashCode());
        final java.lang.Object $selectedImage = this.selectedImage;
        result = result * PRIME + ($selectedImage == null ? 43 : $selectedImage.hashCode());
        final java.lang.Object $sneakerPartMiddlePoint = this.sneakerPartMiddlePoint;
        result = result * PRIME + ($sneakerPartMiddlePoint == null ? 43 : $sneakerPartMiddlePoint.hashCode());
        final java.lang.Object $originalBitmap = this.originalBitmap;
        result = result * PRIME + ($originalBitmap == null ? 43 : $originalBitmap.hashCode());
        return result;
    }

    @java.lang.SuppressWarnings("all")
    @java.lang.Override
    @lombok.Generated
    public java.lang.String toString() {
        return "ApplyImageTextureCommand(imageTouchListener=" + this.imageTouchListener + ", context=" + this.context + ", frameLayoutZoom=" + this.frameLayoutZoom + ", imageViewList=" + this.imageViewList + ", image=" + this.image + ", selectedImage=" + this.selectedImage + ", sneakerPartMiddlePoint=" + this.sneakerPartMiddlePoint + ", originalBitmap=" + this.originalBitmap + ")";
    }
}
