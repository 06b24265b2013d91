/*
 * Undoable command that scales a PatternImageView uniformly, deriving one factor from widths alone
 * and applying it to both axes so the aspect ratio is kept.
 */
package app.command.apply;

import app.command.UndoableCommand;
import sneaker.pattern.canvas.PatternImageView;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class ApplyScaleWithRatioCommand implements UndoableCommand {

    public int newWidth, originalWidth, oldWidth;
    public PatternImageView selectedImage;

    public ApplyScaleWithRatioCommand(int newWidth, int originalWidth, int oldWidth, PatternImageView selectedImage) {
        this.newWidth = newWidth;
        this.originalWidth = originalWidth;
        this.oldWidth = oldWidth;
        this.selectedImage = selectedImage;
    }

    @Override
    public void execute() {
        // Example: originalWidth 400 and newWidth 600 give 1.5 on both axes; the float cast keeps
        // the fraction that integer division would drop.
        float myNewRatio = (float) newWidth / originalWidth;
        selectedImage.setScaleX(myNewRatio);
        selectedImage.setScaleY(myNewRatio);
    }

    @Override
    public void undo() {
        // undo recomputes the factor from oldWidth in the same way, so the previous scale is
        // restored without being stored.
        float myOldRatio = (float) oldWidth / originalWidth;
        selectedImage.setScaleX(myOldRatio);
        selectedImage.setScaleY(myOldRatio);
    }
}
