package app.remote.dao;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import app.injection.legal.LegalRemoteService;
import app.remote.account.AccountApi;
import app.remote.account.LegalLinksApi;
import app.remote.base.ApiHolder;

import l.b.j_2;

import s.d.d;

public class SettingsRepositoryImpl extends BaseRemoteDao implements LegalRemoteService {

    /**
     * settingsApi provides the legal link lookups. preferences carries the account consent call.
     */
    public final LegalLinksApi settingsApi;
    public final AccountApi preferences;

    public SettingsRepositoryImpl(ApiHolder apiHolder,
                                  d subscribeOnThread,
                                  LegalLinksApi settingsApi,
                                  AccountApi preferences) {
        super(apiHolder, subscribeOnThread);
        this.settingsApi = settingsApi;
        this.preferences = preferences;
    }

    @Override
    public j_2<BasicResponse<String>> fetchTerms() {
        return settingsApi.getPrivacyPolicyLink().h(response -> mapResponse(response, String.class));
    }

    @Override
    public j_2<BasicResponse<Void>> setMarketingConsent(boolean isAccepted) {
        // The consent flag goes to AccountApi.setTcppAccepted, and the caller gets no body back.
        return preferences.setTcppAccepted(isAccepted).h(this::toVoidResponse);
    }

    @Override
    public j_2<BasicResponse<String>> fetchPrivacyPolicy() {
        return settingsApi.getTermsConditionsLink().h(response -> mapResponse(response, String.class));
    }

}
