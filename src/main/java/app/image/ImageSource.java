/*
 * Contract for preparing a local image for upload, downloading a bitmap by URL, and saving a
 * bitmap to the gallery, with each result delivered as an RxJava Single.
 */
package app.image;

import android.graphics.Bitmap;
import android.net.Uri;

import io.reactivex.Single;

public interface ImageSource {
    Single<PreparedImage> prepareImage(String uri);

    Single<Bitmap> loadBitmap(String url);

    Single<Uri> saveToGallery(Bitmap bitmap, Uri uri, float ratio);
}
