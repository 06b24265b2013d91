package app.remote.dao;

import android.net.Uri;

import i.e.b.a.c;
import i.e.j.c.n_2;
import i.e.j.p.a;
import i.e.j.p.b;

/**
 * Every key this factory returns is built from the URI without its query string. URIs that differ
 * only in their query therefore map to the same key.
 */
public class ImageRequestFactory extends n_2 {

    @Override
    public c a(a imageRequest, Object callerContext) {
        String uriString = imageRequest.b_3.toString();

        return new i.e.j.c.c(
                stripQuery(uriString),
                imageRequest.h,
                imageRequest.i_3,
                imageRequest.g_3,
                null,
                null,
                callerContext);
    }

    @Override
    public c b(a imageRequest, Uri uri, Object callerContext) {
        return new i.e.b.a.g_2(stripQuery(uri.toString()));
    }

    @Override
    public c c(a imageRequest, Object callerContext) {
        String uriString = imageRequest.b_3.toString();

        c postprocessorKey = null;
        String postprocessorName = null;
        b postprocessor = imageRequest.p;

        // Without a postprocessor both the key and the name stay null, as in method a.
        if (postprocessor != null) {
            postprocessorKey = postprocessor.c();
            postprocessorName = postprocessor.getClass().getName();
        }

        return new i.e.j.c.c(
                stripQuery(uriString),
                imageRequest.h,
                imageRequest.i_3,
                imageRequest.g_3,
                postprocessorKey,
                postprocessorName,
                callerContext);
    }

    @Override
    public c d(a imageRequest, Object callerContext) {
        return new i.e.b.a.g_2(stripQuery(imageRequest.b_3.toString()));
    }

    /** Strip the query from the given URI string */
    public final String stripQuery(String uriString) {
        // Keeps only the text before the first "?": "img.jpg?v=2" gives "img.jpg". A string with
        // no "?" is returned whole.
        return uriString.split("\\?")[0];
    }
}
