/*
 * Hosts the sign-up, login and forgot-password screens in one container and switches between them.
 * showFragment maps a FragmentType to a new fragment, gives it the builder's arguments and this
 * activity as its presenter, and then replaceFragment swaps it into R.id.container and records the
 * type in currentFragment. The fragments call back into showFragment through presenter to move
 * between screens. onBackPressed reads currentFragment to decide whether back returns to login or
 * closes the activity.
 */
package app.ui.auth;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.enums.FragmentType;

import org.androidannotations.api.builder.FragmentBuilder;

import com.dalnetra.sneakers.AppNavigator;
import app.ui.auth.forgot.ForgotPasswordFragment;
import app.ui.auth.login.LoginFragment;
import app.ui.signup.SignUpFragment;
import app.ui.base.BaseContentFragment;
import app.command.CommandObserver;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class AuthActivity extends AppCompatActivity implements CommandObserver {

    public AppNavigator navigator;
    public FragmentType currentFragment;
    public FragmentType initialFragment = FragmentType.SIGN_UP_FRAGMENT;

    /**
     * Any FragmentType other than the three handled cases throws IllegalArgumentException naming
     * the type.
     */
    public final void showFragment(FragmentType type) {
        FragmentBuilder<?, ?> builder;
        BaseContentFragment fragment;
        switch (type) {
            case LOGIN_FRAGMENT:
                builder = LoginFragment.newBuilder();
                fragment = new LoginFragment();
                break;
            case SIGN_UP_FRAGMENT:
                builder = SignUpFragment.builder();
                fragment = new SignUpFragment();
                break;
            case FORGOT_PASSWORD_FRAGMENT:
                builder = ForgotPasswordFragment.newBuilder();
                fragment = new ForgotPasswordFragment();
                break;
            default:
                throw new IllegalArgumentException(String.format("%s type not implemented", type.name()));
        }
        // Hands the builder's arguments to the new fragment.
        fragment.setArguments(builder.args());
        // The fragments cast presenter back to AuthActivity to navigate, so it is set before the
        // fragment is shown.
        fragment.presenter = this;
        replaceFragment(fragment, type);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Transactions are never added to the back stack, so back is routed by hand: from
        // forgot-password it returns to login, and from any other screen it finishes the activity.
        if (FragmentType.FORGOT_PASSWORD_FRAGMENT == currentFragment) {
            showFragment(FragmentType.LOGIN_FRAGMENT);
        } else {
            finish();
        }
    }

    public final void replaceFragment(Fragment fragment, FragmentType tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Puts the fragment into the container and commits the transaction.
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
        // commit only schedules the transaction, so currentFragment names the requested screen
        // even before that screen is attached.
        currentFragment = tag;
    }

}
