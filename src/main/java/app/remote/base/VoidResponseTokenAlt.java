/*
 * Captures BasicResponse<Void> as a runtime Type through a Gson TypeToken subclass, for use with
 * getType().
 */
package app.remote.base;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

public class VoidResponseTokenAlt extends com.google.gson.reflect.TypeToken<BasicResponse<Void>> {
    public VoidResponseTokenAlt(ApiHolder apiHolder) {}
}
