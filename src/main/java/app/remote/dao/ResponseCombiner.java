package app.remote.dao;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import io.reactivex.functions.BiFunction;

import retrofit2.Response;

/**
 * Stateless, so the single INSTANCE is shared.
 */
public final class ResponseCombiner implements BiFunction {

    public static final ResponseCombiner INSTANCE = new ResponseCombiner();

    private ResponseCombiner() {
    }

    @Override
    public final Object apply(Object archiveUploadResponse, Object remoteRevisionResponse) {
        Response response = (Response) archiveUploadResponse;
        BasicResponse basicResponse = (BasicResponse) remoteRevisionResponse;
        // The response is handed to RevisionDaoImpl.mergeZipUploads together with the
        // BasicResponse. The BasicResponse is then returned as the result.
        RevisionDaoImpl.mergeZipUploads(response, basicResponse);
        return basicResponse;
    }
}
