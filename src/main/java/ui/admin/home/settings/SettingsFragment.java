package ui.admin.home.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.settings.SettingsOptions;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.ui.start_screen.IntroActivity_;

import g.r.m_2;

import i.g.a.b.c.p.f_2;

import app.ui.base.BaseFragment;
import i.j.a.h.dialog.WarningDialog;
import app.injection.legal.LegalRepository;
import app.injection.profile.ProfileUpdater;
import app.auth.AuthRepository;
import app.auth.TokenRefresher;

import java.util.List;

public class SettingsFragment extends BaseFragment {
    public AuthRepository sessionManager;
    public ProfileUpdater settingsPresenter;
    public TokenRefresher authService;
    public LegalRepository legalInfoRepository;

    public ListView settingsList;

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);
        ProfileUpdater presenter = this.settingsPresenter;
        int userId = presenter.session.getUserId();
        presenter.disposable = presenter.api.getSettingsOptions(userId)
                .n(l.b.t.a.b_3)
                .f(response -> presenter.processResponse(response))
                .l(result -> presenter.deliverResult(result), l.b.r.b.a.d);
    }

    public final void populateSettings(final List<SettingsOptions> settings) {
        SettingsAdapter adapter = new SettingsAdapter(M(), settings);
        settingsList.setAdapter(adapter);
        settingsList.setOnItemClickListener((parent, view, position, id) -> onSettingsItemClick(adapter, parent, view, position, id));
    }

    public void onSettingsItemClick(final SettingsAdapter adapter, AdapterView<?> adapterView, View view, int position, long id) {
        // Stays null for options handled in place (email, legal pages, logout), so nothing is
        // navigated.
        m_2 direction = null;
        // cases follow the declaration order of SettingsOptionType
        switch (adapter.items.get(position).getSettingsOptionType().ordinal()) {
            case 0:
                direction = f_2.l();
                break;
            case 1:
                direction = f_2.m();
                break;
            case 2:
                openSupportEmail();
                break;
            case 3:
                openTermsOfService();
                break;
            case 4:
                openPrivacyPolicy();
                break;
            case 5:
                direction = f_2.k();
                break;
            case 6:
                confirmLogout();
                break;
            default:
                // Any type beyond the seven cases throws. Adding an enum constant needs a case
                // here.
                throw new IllegalArgumentException(String.format("%s view not yet implemented",
                        adapter.items.get(position).getSettingsOptionType()));
        }
        if (direction == null) {
            return;
        }
        f.a.a.a.a.y(view).j(direction);
    }

    public final void openPrivacyPolicy() {
        disposables.c(legalInfoRepository.api.getPrivacyPolicyInfo()
                .n(l.b.t.a.b_3)
                .k(l.b.o.a.a.a())
                .l(this::openUrl, error -> showLegalInfoError(error,
                        this.X(R.string.privacy_policy))));
    }

    public final void openTermsOfService() {
        disposables.c(legalInfoRepository.api.getTermsOfServiceInfo()
                .n(l.b.t.a.b_3)
                .k(l.b.o.a.a.a())
                .l(this::openUrl, error -> showLegalInfoError(error,
                        this.X(R.string.terms_and_conditions))));
    }

    public final void confirmLogout() {
        WarningDialog.WarningListener warningListener = mChild -> {
            // Logout goes through refreshToken() and is subscribed without the scheduler calls
            // used by the other requests.
            disposables.c(authService.refreshToken()
                    .l(this::onLogoutResponse, this::handleError));
            // The dialog closes immediately, before any response arrives.
            mChild.dismiss();
        };
        f_2.F(S0(),
                warningListener,
                this.X(R.string.logout),
                this.X(R.string.are_you_sure),
                this.X(R.string.logout)).show();
    }

    public final void onLogoutResponse(BasicResponse<Void> voidBasicResponse) {
        if (voidBasicResponse.isSuccess()) {
            IntroActivity_.intentBuilder(S0())
                    .start();

            // Finishing the activity keeps back from returning to settings after logout.
            R0().finish();
            return;
        }
        i.a.a.a.a.t(voidBasicResponse, logger, logTag);
    }

    public final void showLegalInfoError(Throwable error, String legalSectionName) {
        Toast.makeText(M(), Y(R.string.loading_legal_info_error_message,
                legalSectionName), Toast.LENGTH_LONG).show();
        logger.logException(logTag, error.getMessage());
    }

    public final void openUrl(BasicResponse<String> basicResponse) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        // The response result is used as the URI. ACTION_VIEW lets the system choose the app.
        target.setData(Uri.parse(basicResponse.getResult()));
        e1(target);
    }

    public final void openSupportEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI limits the targets to email apps.
        intent.setData(Uri.fromParts("mailto", "support@shop.example", null));
        e1(Intent.createChooser(intent,
                this.X(R.string.send_email)));
    }
}
