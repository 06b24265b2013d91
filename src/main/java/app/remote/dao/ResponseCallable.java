/*
 * Callable that returns, on every call, the BasicResponse passed to its constructor, unchanged.
 */
package app.remote.dao;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import java.util.concurrent.Callable;

public final class ResponseCallable implements Callable {

    public final BasicResponse response;

    public ResponseCallable(BasicResponse response) {
        this.response = response;
    }

    @Override
    public final Object call() {
        return response;
    }
}
