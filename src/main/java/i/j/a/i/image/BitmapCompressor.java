/*
 * Saves a bitmap through the injected ImageSource. It parses the given path string into a Uri as
 * the destination and passes a fixed 0.4f as the third argument.
 */
package i.j.a.i.image;

import android.graphics.Bitmap;
import android.net.Uri;

import app.image.ImageSource;

import io.reactivex.SingleSource;

public class BitmapCompressor {

    public final ImageSource encoder;

    public BitmapCompressor(ImageSource encoder) {
        this.encoder = encoder;
    }

    public SingleSource compressBitmap(String imagePath, Bitmap bitmap) {
        return encoder.saveToGallery(bitmap, Uri.parse(imagePath), 0.4f);
    }
}
