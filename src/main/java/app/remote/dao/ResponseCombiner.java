package app.remote.dao;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import l.b.q.b;

import t.d0;

/**
 * Stateless, so the single INSTANCE is shared.
 */
public final class ResponseCombiner implements b {

    public static final ResponseCombiner INSTANCE = new ResponseCombiner();

    private ResponseCombiner() {
    }

    @Override
    public final Object a(Object obj, Object obj2) {
        d0 response = (d0) obj;
        BasicResponse basicResponse = (BasicResponse) obj2;
        // The response is handed to RevisionDaoImpl.unwrapResponse together with the
        // BasicResponse. The BasicResponse is then returned as the result.
        RevisionDaoImpl.unwrapResponse(response, basicResponse);
        return basicResponse;
    }
}
