/*
 * Undoable command that resizes a view visually by setting its scale factors, not its layout size.
 * execute and undo both call applyScale, which converts a target pixel size into a ratio of the
 * original size.
 */
package app.command.apply;

import android.widget.ImageView;

import app.command.UndoableCommand;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class ApplyScaleImageCommand implements UndoableCommand {

    /**
     * The original size is the base that every target size is divided by; a zero value yields an
     * infinite or NaN scale.
     */
    public int originalWidth, originalHeight;
    public int newWidth, newHeight;
    public int oldWidth, oldHeight;
    public ImageView selectedImage;

    public ApplyScaleImageCommand(int originalWidth, int originalHeight, int newWidth,
                                  int newHeight, int oldWidth, int oldHeight, ImageView selectedImage) {
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.newWidth = newWidth;
        this.newHeight = newHeight;
        this.oldWidth = oldWidth;
        this.oldHeight = oldHeight;
        this.selectedImage = selectedImage;
    }

    @Override
    public void execute() {
        applyScale(newWidth, newHeight);
    }

    @Override
    public void undo() {
        applyScale(oldWidth, oldHeight);
    }

    /**
     * Example: original 200x100 with target 300x50 gives scaleX 1.5 and scaleY 0.5, because the
     * axes are scaled independently and the aspect ratio can change.
     */
    public final void applyScale(int width, int height) {
        float scaleWidth = (float) width / originalWidth;
        float scaleHeight = (float) height / originalHeight;
        selectedImage.setScaleX(scaleWidth);
        selectedImage.setScaleY(scaleHeight);
    }

}
