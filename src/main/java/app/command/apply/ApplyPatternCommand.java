/*
 * Undoable command that redraws a PatternImageView's picture as a grid of shrunken copies of a
 * source bitmap, tiled a given number of times per side. execute and undo both go through
 * applyPattern with either the new or the previous repetition, so undo redraws at the old count
 * instead of restoring a saved bitmap.
 */
package app.command.apply;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import app.command.UndoableCommand;
import sneaker.pattern.canvas.PatternImageView;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class ApplyPatternCommand implements UndoableCommand {

    /**
     * Source image that every redraw starts from; it is never modified, so repeated execute/undo
     * calls don't compound the shrinking.
     */
    public Bitmap imageBitmap;
    public Resources resources;
    public PatternImageView selectedImageView;
    public float patternRepetition;
    public float oldPatternRepetition;

    public ApplyPatternCommand(Bitmap imageBitmap, Resources resources, PatternImageView selectedImageView, float patternRepetition, float oldPatternRepetition) {
        this.imageBitmap = imageBitmap;
        this.resources = resources;
        this.selectedImageView = selectedImageView;
        this.patternRepetition = patternRepetition;
        this.oldPatternRepetition = oldPatternRepetition;
    }

    @Override
    public void execute() {
        applyPattern(patternRepetition);
    }

    @Override
    public void undo() {
        applyPattern(oldPatternRepetition);
    }

    /**
     * Example: a 1000x800 source with repetition 4 gives 250x200 tiles drawn at x 0, 250, 500, 750
     * and y 0, 200, 400, 600, which fills the output.
     */
    public final void applyPattern(float patternRepetition) {
        // The view keeps a truncated int, while the drawing below uses the float value.
        selectedImageView.setPatternRepetition((int) patternRepetition);

        ImageView imageView = selectedImageView;

        final Bitmap bitmapScaled = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapScaled);
        Paint paint = new Paint();

        // Integer truncation can leave an uncovered strip: 1000/3 gives 333-pixel tiles ending at
        // 999, so the last column stays transparent in the new ARGB_8888 bitmap.
        int width = (int) (imageBitmap.getWidth() / patternRepetition);
        int height = (int) (imageBitmap.getHeight() / patternRepetition);

        // Tile the shrunken bitmap patternRepetition times in each direction
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(imageBitmap, width, height, true);
        for (int i = 0; i < patternRepetition; i++) {
            for (int j = 0; j < patternRepetition; j++) {
                canvas.drawBitmap(scaledBitmap, j * scaledBitmap.getWidth(),
                        i * scaledBitmap.getHeight(), paint);
            }
        }

        imageView.setImageBitmap(bitmapScaled);
    }
}
