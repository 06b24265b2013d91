/*
 * Undoable command that sets a view's absolute rotation to degrees on execute and back to
 * oldDegrees on undo, so the caller must supply the angle the view had before.
 */
package app.command.apply;

import android.widget.ImageView;

import app.command.UndoableCommand;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class ApplyRotateImageCommand implements UndoableCommand {

    public ImageView selectedImage;
    public int degrees;
    public int oldDegrees;

    public ApplyRotateImageCommand(ImageView selectedImage, int degrees, int oldDegrees) {
        this.selectedImage = selectedImage;
        this.degrees = degrees;
        this.oldDegrees = oldDegrees;
    }

    @Override
    public void execute() {
        // setRotation replaces the angle rather than adding to it, so repeated execute calls leave
        // the view at degrees.
        selectedImage.setRotation(degrees);
    }

    @Override
    public void undo() {
        selectedImage.setRotation(oldDegrees);
    }
}
