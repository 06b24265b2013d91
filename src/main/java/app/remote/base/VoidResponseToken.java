/*
 * Subclasses Gson's TypeToken so that getType() yields the full BasicResponse<Void> type at
 * runtime.
 */
package app.remote.base;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

public class VoidResponseToken extends com.google.gson.reflect.TypeToken<BasicResponse<Void>> {
    public VoidResponseToken(ApiHolder apiHolder) {}
}
