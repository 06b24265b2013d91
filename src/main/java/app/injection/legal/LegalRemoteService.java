package app.injection.legal;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import l.b.j_2;

public interface LegalRemoteService {
    j_2<BasicResponse<String>> fetchPrivacyPolicy();

    j_2<BasicResponse<String>> fetchTerms();

    /**
     * Because the result type is Void, a reply to this call carries no result value.
     */
    j_2<BasicResponse<Void>> setMarketingConsent(boolean z);
}
