package app.command.apply;

import android.widget.FrameLayout;

import app.command.UndoableCommand;
import sneaker.pattern.canvas.PatternImageView;

import java.util.List;

public class ApplyDeleteImageCommand implements UndoableCommand {
    public List<PatternImageView> imageViewList;

    public FrameLayout frameLayoutZoom;
    public PatternImageView selectedImage;
    private int listIndex;
    private int viewIndex;

    public ApplyDeleteImageCommand(List<PatternImageView> imageViewList, FrameLayout frameLayoutZoom, PatternImageView selectedImage) {

        this.imageViewList = imageViewList;
        this.frameLayoutZoom = frameLayoutZoom;
        this.selectedImage = selectedImage;
    }

    @Override
    public void execute() {
        listIndex = imageViewList.indexOf(selectedImage);
        viewIndex = frameLayoutZoom.indexOfChild(selectedImage);
        imageViewList.remove(selectedImage);
        frameLayoutZoom.removeView(selectedImage);
    }

    @Override
    public void undo() {
        // An image that was no longer on the canvas was not removed, so there is nothing to restore.
        if (listIndex < 0) return;
        imageViewList.add(listIndex, selectedImage);
        frameLayoutZoom.addView(selectedImage, viewIndex);
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof ApplyDeleteImageCommand)) return false;
        final ApplyDeleteImageCommand other = (ApplyDeleteImageCommand) o;
        if (!other.canEqual((java.lang.Object) this)) return false;
        final java.lang.Object this$imageViewList = this.imageViewList;
        final java.lang.Object other$imageViewList = other.imageViewList;
        if (this$imageViewList == null ? other$imageViewList != null : !this$imageViewList.equals(other$imageViewList))
            return false;
        final java.lang.Object this$frameLayoutZoom = this.frameLayoutZoom;
        final java.lang.Object other$frameLayoutZoom = other.frameLayoutZoom;
        if (this$frameLayoutZoom == null ? other$frameLayoutZoom != null : !this$frameLayoutZoom.equals(other$frameLayoutZoom))
            return false;
        final java.lang.Object this$selectedImage = this.selectedImage;
        final java.lang.Object other$selectedImage = other.selectedImage;
        if (this$selectedImage == null ? other$selectedImage != null : !this$selectedImage.equals(other$selectedImage))
            return false;
        return true;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof ApplyDeleteImageCommand;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $imageViewList = this.imageViewList;
        result = result * PRIME + ($imageViewList == null ? 43 : $imageViewList.hashCode());
        final java.lang.Object $frameLayoutZoom = this.frameLayoutZoom;
        result = result * PRIME + ($frameLayoutZoom == null ? 43 : $frameLayoutZoom.hashCode());
        final java.lang.Object $selectedImage = this.selectedImage;
        result = result * PRIME + ($selectedImage == null ? 43 : $selectedImage.hashCode());
        return result;
    }

    @java.lang.SuppressWarnings("all")
    @java.lang.Override
    @lombok.Generated
    public java.lang.String toString() {
        return "ApplyDeleteImageCommand(imageViewList=" + this.imageViewList + ", frameLayoutZoom=" + this.frameLayoutZoom + ", selectedImage=" + this.selectedImage + ")";
    }
}
