/*
 * Settings screen that lists options and acts on a tap by navigating, opening a URL or the email
 * app, or logging out. When view state is restored it loads the current user through
 * ProfileUpdater and keeps the subscription in the presenter's disposable field.
 * showSettingsOptions must be called with the option list to attach the adapter and the click
 * handler. onSettingsItemClick then maps the tapped type to a navigation action or to an open or
 * confirm method.
 */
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

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.ui.base.BaseFragment;
import app.ui.dialog.DialogHelper;
import app.util.ResponseLogger;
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
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ProfileUpdater presenter = this.settingsPresenter;
        int userId = presenter.authSessionStore.getUserId();
        presenter.disposable = presenter.profileService.getUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(response -> presenter.onUserFetched(response))
                .subscribe(result -> presenter.onUpdateCompleted(result), this::handleError);
    }

    public final void showSettingsOptions(final List<SettingsOptions> settings) {
        SettingsAdapter adapter = new SettingsAdapter(getContext(), settings);
        settingsList.setAdapter(adapter);
        // The lambda keeps this adapter, so the click handler reads the same list that is shown.
        settingsList.setOnItemClickListener((parent, view, position, id) -> onSettingsItemClick(adapter, parent, view, position, id));
    }

    public void onSettingsItemClick(final SettingsAdapter adapter, AdapterView<?> adapterView, View view, int position, long id) {
        // Stays null for options handled in place, which ends the method without navigating.
        NavDirections direction = null;
        // cases follow the declaration order of SettingsOptionType
        switch (adapter.items.get(position).getSettingsOptionType().ordinal()) {
            // For example, the first declared type opens profile settings and the seventh opens
            // the logout confirmation.
            case 0:
                direction = new ActionOnlyNavDirections(R.id.action_settingsFragment__to_profileSettingsFragment_);
                break;
            case 1:
                direction = new ActionOnlyNavDirections(R.id.action_settingsFragment__to_changePasswordFragment_);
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
                direction = new ActionOnlyNavDirections(R.id.action_settingsFragment__to_accountSettingsFragment_);
                break;
            case 6:
                confirmLogout();
                break;
            default:
                // Any type declared after the seventh throws, so each new enum constant needs a
                // case here.
                throw new IllegalArgumentException(String.format("%s view not yet implemented",
                        adapter.items.get(position).getSettingsOptionType()));
        }
        if (direction == null) {
            return;
        }
        Navigation.findNavController(view).navigate(direction);
    }

    public final void openPrivacyPolicy() {
        // The response holds the page URL. On an error the toast names the privacy policy section.
        disposables.add(legalInfoRepository.remoteService.fetchPrivacyPolicy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::openUrl, error -> showLegalInfoError(error,
                        this.getString(R.string.privacy_policy))));
    }

    public final void openTermsOfService() {
        // Same flow as openPrivacyPolicy, with the terms label in the error toast.
        disposables.add(legalInfoRepository.remoteService.fetchTerms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::openUrl, error -> showLegalInfoError(error,
                        this.getString(R.string.terms_and_conditions))));
    }

    public final void confirmLogout() {
        WarningDialog.WarningListener warningListener = mChild -> {
            // Logout is subscribed without the scheduler calls used by the other requests.
            disposables.add(authService.logout()
                    .subscribe(this::onLogoutResponse, this::handleError));
            // The dialog closes as soon as the request starts, without waiting for the response.
            mChild.dismiss();
        };
        DialogHelper.createWarningDialog(requireContext(),
                warningListener,
                this.getString(R.string.logout),
                this.getString(R.string.are_you_sure),
                this.getString(R.string.logout)).show();
    }

    public final void onLogoutResponse(BasicResponse<Void> voidBasicResponse) {
        if (voidBasicResponse.isSuccess()) {
            // On success the intro screen starts and this activity finishes, which removes it from
            // the back stack.
            IntroActivity_.intentBuilder(requireContext())
                    .start();

            requireActivity().finish();
            return;
        }
        // A failed logout is only logged, and the user stays on this screen.
        ResponseLogger.logResponseError(voidBasicResponse, logger, logTag);
    }

    public final void showLegalInfoError(Throwable error, String legalSectionName) {
        Toast.makeText(getContext(), getString(R.string.loading_legal_info_error_message,
                legalSectionName), Toast.LENGTH_LONG).show();
        // The section name fills the toast message, and the error text is recorded under this
        // fragment's tag.
        logger.recordException(logTag, error.getMessage());
    }

    public final void openUrl(BasicResponse<String> basicResponse) {
        if (!basicResponse.isSuccess()) {
            ResponseLogger.logResponseError(basicResponse, logger, logTag);
            return;
        }
        Intent target = new Intent(Intent.ACTION_VIEW);
        // The result string is parsed as a URI and opened by whatever app handles viewing it.
        target.setData(Uri.parse(basicResponse.getResult()));
        startActivity(target);
    }

    public final void openSupportEmail() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.fromParts("mailto", "support@shop.example", null));
        startActivity(Intent.createChooser(intent,
                this.getString(R.string.send_email)));
    }
}
