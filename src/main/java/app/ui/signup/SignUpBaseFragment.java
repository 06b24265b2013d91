/*
 * Holds the sign-up form's views, repositories, credentials and view model, which the subclass
 * SignUpFragment fills in bind, and handles three results delivered on the main thread. Legal info
 * becomes tappable link text, roles become a name-to-id map in the view model, and a registration
 * result either shows its error or swaps in the login screen.
 */
package app.ui.signup;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.enums.FragmentType;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.auth.model.PublicRole;
import com.dalnetra.sneakers.usecase.auth.model.UserRegistrationCredentials;
import com.dalnetra.sneakers.usecase.legal.model.LegalInfo;

import app.auth.AuthRepository;
import app.injection.legal.LegalRepository;
import app.ui.auth.AuthActivity;
import app.ui.auth.login.LoginFragment;
import app.ui.base.BaseContentFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SignUpBaseFragment extends BaseContentFragment {

    public TextInputEditText emailInput;

    public TextInputEditText usernameInput;

    public TextInputEditText passwordInput;

    public TextInputLayout emailLayout;

    public TextInputLayout usernameLayout;

    public TextInputLayout passwordLayout;

    public CheckBox termsCheckBox;

    public CheckBox designerCheckBox;

    public TextView termsText;

    public AuthRepository authService;

    public LegalRepository legalInfoUseCase;

    public UserRegistrationCredentials registrationCredentials;

    public SignUpViewModel viewModel;

    public final void onLegalInfoLoaded(final LegalInfo legalInfo) {
        // Only a result with both URLs missing is skipped; with just one present the text is still
        // built.
        if (legalInfo.getTermsAndConditionsUrl() == null && legalInfo.getPrivacyPolicyUrl() == null) {
            logger.logBreadcrumb(logTag, "Legal info is not loaded");
            return;
        }

        //{termsAndConditionsUrl, privacyPolicyUrl}
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // Html.fromHtml turns the formatted markup into link spans, which the movement method set
        // above makes respond to taps.
        termsText.setText(Html.fromHtml(getString(R.string.terms_and_conditions_checkbox,
                legalInfo.getTermsAndConditionsUrl(),
                legalInfo.getPrivacyPolicyUrl())));
        termsText.setLinkTextColor(getResources().getColor(R.color.active, null));
    }

    public final void onRolesLoaded(final BasicResponse<List<PublicRole>> roleListResponse) {
        if (roleListResponse.isSuccess()) {
            Map<String, Integer> rolesMatch = new HashMap<>();
            // Names are upper-cased with Locale.ROOT so the designer checkbox handler can match
            // them against UserRole strings; roles designer with id 3 and customer with id 1 give
            // DESIGNER→3 and CUSTOMER→1, and a repeated name keeps the later id.
            roleListResponse.getResult()
                    .forEach(role -> rolesMatch.put(role.getName().toUpperCase(Locale.ROOT), role.getId()));
            // Stored on the view model, so a recreated view finds the map already set and bind
            // does not fetch roles again.
            viewModel.roleIds = rolesMatch;
        } else if (roleListResponse.getError() != null) {
            showSnackbar(roleListResponse.getError().getMessage());
        }
    }

    public final void onRegistered(final BasicResponse<Void> responseBasicResponse) {
        // Only a failure carrying an error stays on this screen; any other response goes on to the
        // login screen.
        if (!responseBasicResponse.isSuccess() && responseBasicResponse.getError() != null) {
            showSnackbar(responseBasicResponse.getError().getMessage());
        } else {
            final String userName = registrationCredentials.getUserName();
            // The presenter must be an AuthActivity, or this cast throws.
            final AuthActivity authActivity = (AuthActivity) presenter;
            // open the login screen with the new user name filled in
            final LoginFragment.LoginFragmentBuilder loginBuilder = LoginFragment.newBuilder();
            loginBuilder.args().putString("usernameRemembered", userName);
            final LoginFragment loginFragment = new LoginFragment();
            loginFragment.setArguments(loginBuilder.args());
            // Gives the login fragment the same activity as presenter before it is shown.
            loginFragment.presenter = authActivity;
            authActivity.replaceFragment(loginFragment, FragmentType.LOGIN_FRAGMENT);
        }
    }
}
