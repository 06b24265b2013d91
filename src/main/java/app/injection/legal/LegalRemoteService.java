/*
 * Remote calls that fetch the terms and privacy policy texts and set the marketing consent flag.
 */
package app.injection.legal;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import io.reactivex.Single;

public interface LegalRemoteService {
    Single<BasicResponse<String>> fetchPrivacyPolicy();

    Single<BasicResponse<String>> fetchTerms();

    Single<BasicResponse<Void>> setMarketingConsent(boolean z);
}
