/*
 * Remote settings source: fetches the terms and privacy-policy links from LegalLinksApi and sends
 * the consent choice through AccountApi, converting each reply with the inherited helpers.
 */
package app.remote.dao;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import app.injection.legal.LegalRemoteService;
import app.remote.account.AccountApi;
import app.remote.account.LegalLinksApi;
import app.remote.base.ApiHolder;

import io.reactivex.Single;

import org.modelmapper.ModelMapper;

public class SettingsRepositoryImpl extends BaseRemoteDaoImpl implements LegalRemoteService {

    public final LegalLinksApi settingsApi;
    /**
     * An AccountApi despite its name; it is used only to send the consent flag.
     */
    public final AccountApi preferences;

    public SettingsRepositoryImpl(ApiHolder apiHolder,
                                  ModelMapper subscribeOnThread,
                                  LegalLinksApi settingsApi,
                                  AccountApi preferences) {
        super(apiHolder, subscribeOnThread);
        this.settingsApi = settingsApi;
        this.preferences = preferences;
    }

    @Override
    public Single<BasicResponse<String>> fetchTerms() {
        // Both link calls map the reply's result straight to a String.
        return settingsApi.getTermsConditionsLink().flatMap(response -> mapResponse(response, String.class));
    }

    @Override
    public Single<BasicResponse<Void>> setMarketingConsent(boolean isAccepted) {
        // The boolean is forwarded unchanged to setTcppAccepted, and the result carries no
        // payload.
        return preferences.setTcppAccepted(isAccepted).flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<String>> fetchPrivacyPolicy() {
        return settingsApi.getPrivacyPolicyLink().flatMap(response -> mapResponse(response, String.class));
    }

}
