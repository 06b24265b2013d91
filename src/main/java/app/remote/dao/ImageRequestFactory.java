/*
 * Builds image pipeline cache keys from the image URI with its query string removed, so requests
 * that differ only after the '?' share the same bitmap, post-processed and encoded cache entries.
 * The bitmap keys still include resize, rotation and decode options and the caller context, so the
 * same image at two sizes is cached twice; the post-processed key also includes the
 * postprocessor's key and class name.
 */
package app.remote.dao;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

public class ImageRequestFactory extends DefaultCacheKeyFactory {

    @Override
    public CacheKey getBitmapCacheKey(ImageRequest imageRequest, Object callerContext) {
        String uriString = imageRequest.getSourceUri().toString();

        return new BitmapMemoryCacheKey(
                stripQuery(uriString),
                imageRequest.getResizeOptions(),
                imageRequest.getRotationOptions(),
                imageRequest.getImageDecodeOptions(),
                null,
                null,
                callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest imageRequest, Uri uri, Object callerContext) {
        // Uses the uri argument rather than the request's source URI, so the key follows whichever
        // URI the pipeline is fetching.
        return new SimpleCacheKey(stripQuery(uri.toString()));
    }

    @Override
    public CacheKey getPostprocessedBitmapCacheKey(ImageRequest imageRequest, Object callerContext) {
        String uriString = imageRequest.getSourceUri().toString();

        CacheKey postprocessorKey = null;
        String postprocessorName = null;
        Postprocessor postprocessor = imageRequest.getPostprocessor();

        // Without a postprocessor both the key and the name stay null, as in getBitmapCacheKey.
        if (postprocessor != null) {
            postprocessorKey = postprocessor.getPostprocessorCacheKey();
            postprocessorName = postprocessor.getClass().getName();
        }

        return new BitmapMemoryCacheKey(
                stripQuery(uriString),
                imageRequest.getResizeOptions(),
                imageRequest.getRotationOptions(),
                imageRequest.getImageDecodeOptions(),
                postprocessorKey,
                postprocessorName,
                callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest imageRequest, Object callerContext) {
        return new SimpleCacheKey(stripQuery(imageRequest.getSourceUri().toString()));
    }

    /** Strip the query from the given URI string */
    public final String stripQuery(String uriString) {
        // Keeps the text before the first '?': "img/a.jpg?v=2" becomes "img/a.jpg", and a string
        // without '?' is returned unchanged.
        return uriString.split("\\?")[0];
    }
}
