package app.injection.profile;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import l.b.q.b;

import t.d0;

/**
 * Combines an image upload result with a profile response, keeping the profile response.
 */
public final class ResponseSelector implements b {

    public static final ResponseSelector INSTANCE = new ResponseSelector();

    private ResponseSelector() {
    }

    /**
     * The first value is cast to d0 and then dropped, so any other type throws ClassCastException.
     * The second value is returned.
     */
    @Override
    public final Object a(Object obj, Object obj2) {
        d0 imageUrlResponse = (d0) obj;
        return (BasicResponse) obj2;
    }
}
