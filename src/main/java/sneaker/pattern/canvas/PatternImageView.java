/*
 * An ImageView subclass that only stores two bitmaps and an integer repetition count, which starts
 * at 1, behind plain getters and setters. It adds no drawing or layout behaviour of its own, so
 * whatever reads these fields decides how they are used.
 */
package sneaker.pattern.canvas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class PatternImageView extends ImageView {
    public Bitmap originalBitmap;
    public Bitmap basicBitmap;
    public int patternRepetition = 1;

    public PatternImageView(Context context) {
        super(context);
    }

    public Bitmap getBasicBitmap() {
        return basicBitmap;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public int getPatternRepetition() {
        return patternRepetition;
    }

    public void setBasicBitmap(Bitmap basicBitmap) {
        this.basicBitmap = basicBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setPatternRepetition(int patternRepetition) {
        this.patternRepetition = patternRepetition;
    }

}
