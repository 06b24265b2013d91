/*
 * Base layout for one pattern row, holding the preview ImageView that subclasses fill. Its static
 * click handler decodes a drawable resource and passes a copy 300 px wide, together with the
 * full-size bitmap, to an ImageEditorFragment.
 */
package sneaker.pattern.editor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sneakers.customiser.editor.ImageEditorFragment;

public class PatternItemLayout  extends ConstraintLayout {
    public ImageView previewImage;

    public PatternItemLayout(Context context) {
        super(context);

    }

    /**
     * Decodes the pattern resource and hands a copy scaled to a width of 300 px,
     * together with the original bitmap, to the image editor.
     */
    public static void decodeScaledPattern(PatternSource sourceRef, Integer imageRef, View v) {

       // sourceRef must be an ImageEditorFragment, since any other PatternSource fails this cast.
       ImageEditorFragment argSourceRef
                = ((ImageEditorFragment) sourceRef);
        Bitmap originalBitmap = BitmapFactory.decodeResource(argSourceRef.getResources(), imageRef);
        Resources res = argSourceRef.getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap loadedBitmap = BitmapFactory.decodeResource(res, imageRef, options);
        options.inJustDecodeBounds = false;
        int maxSize = 300;
        // Scale is fixed by width, and outWidth and outHeight come from the decode call above. A
        // 600x400 resource gives ratio 0.5 and 300x200. A 150x100 one gives ratio 2 and also
        // 300x200, so smaller images are enlarged.
        float ratio = maxSize / (float)options.outWidth;
        int updatedWidth = Math.round(options.outWidth * ratio);
        int updatedHeight = Math.round(options.outHeight * ratio);
        Bitmap resized_bit = Bitmap.createScaledBitmap(loadedBitmap, updatedWidth, updatedHeight, true);
        argSourceRef.pushImageEdit(resized_bit, originalBitmap);
    }

}
