package app.image;

import android.graphics.Bitmap;
import android.net.Uri;

import l.b.j_2;

/**
 * Produces, loads and saves images, returning each result wrapped in j_2.
 */
public interface ImageSource {
    j_2<PreparedImage> prepareImage(String uri);

    j_2<Bitmap> loadBitmap(String url);

    j_2<Uri> saveToGallery(Bitmap bitmap, Uri uri, float ratio);
}
