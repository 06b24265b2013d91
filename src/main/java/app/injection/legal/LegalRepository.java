/*
 * Holds a LegalInfo built from the terms and privacy policy responses, which callers store through
 * setLegalInfo.
 */
package app.injection.legal;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.legal.model.LegalInfo;

import i.j.a.appstate.ForegroundChecker;

public class LegalRepository {

    public final LegalRemoteService remoteService;
    public final ForegroundChecker foregroundChecker;
    public LegalInfo legalInfo;

    public LegalRepository(LegalRemoteService remoteService, ForegroundChecker preferenceStore) {
        this.remoteService = remoteService;
        this.foregroundChecker = preferenceStore;
    }

    /**
     * Argument order matters: terms come first and policy second, matching LegalInfo's
     * constructor. Each result is cast to String, so a non-String result throws
     * ClassCastException.
     */
    public static LegalInfo toLegalInfo(BasicResponse terms, BasicResponse policy) {
        return new LegalInfo((String) terms.getResult(), (String) policy.getResult());
    }

    public void setLegalInfo(LegalInfo legalInfo) {
        this.legalInfo = legalInfo;
    }
}
