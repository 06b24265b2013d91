package app.injection.profile;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import io.reactivex.functions.BiFunction;

import retrofit2.Response;

/**
 * Combines an image upload result with a profile response, keeping the profile response.
 */
public final class ResponseSelector implements BiFunction {

    public static final ResponseSelector INSTANCE = new ResponseSelector();

    private ResponseSelector() {
    }

    /**
     * The first value is cast to Response and then dropped, so any other type throws ClassCastException.
     * The second value is returned.
     */
    @Override
    public final Object apply(Object uploadResponse, Object profileResponse) {
        Response imageUrlResponse = (Response) uploadResponse;
        return (BasicResponse) profileResponse;
    }
}
