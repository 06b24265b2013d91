package ui.admin.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.ui.home.settings.limited_edition.image.BrinoRaImage;
import com.dalnetra.sneakers.ui.start_screen.IntroActivity_;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;
import com.dalnetra.sneakers.usecase.limited_edition.model.CreateBrinoRa;

import g.r.l_2;

import i.g.a.b.c.p.f_2;
import app.AppNavigator;
import i.j.a.h.dialog.AcceptDialog;
import i.j.a.h.dialog.WarningDialog;
import app.ui.base.BaseConfigActivity;
import app.brinora.image.CreateBrinoRaFragment;
import ui.common.UpdateChecker;
import app.injection.brinora.BrinoRaUploader;
import app.injection.legal.LegalRepository;
import app.auth.AuthRepository;
import app.auth.TokenRefresher;
import app.logging.CrashLogger;
import app.brinora.selection.SelectableView;
import sneakers.customiser.editor.ImageEditorFragment;
import app.profile.edit.ProfileEditFragment;

import java.util.HashSet;

import l.a.a.a.g_2;

/**
 * Admin home screen. It handles back navigation, the terms-acceptance prompt and the results of
 * creating a limited edition.
 */
public class AdminHomeActivity extends BaseConfigActivity implements SelectableView, BaseConfigActivity.ConfigCallback {

    public static final String TAG = AdminHomeActivity.class.getName();

    public UpdateChecker messenger;

    public TokenRefresher userService;

    public LegalRepository api;

    public BrinoRaUploader repository;

    public AuthRepository sessionStore;

    public CrashLogger logger;

    public SharedPreferences preferences;

    public AppNavigator navigator;

    public l.b.p.a disposables;

    public BroadcastReceiver receiver;
    public LiveData<NavController> navController;
    public UserRole userRole;
    /**
     * Set by the first back press at the root and cleared 2000 ms later. A second press inside
     * that window closes the task.
     */
    public boolean exitPending = false;

    public BottomNavigationView bottomNav;

    /**
     * Returns null when the container holds no NavHostFragment, so every caller has to check for
     * null.
     */
    public final Fragment getCurrentFragment() {
        NavHostFragment navHostFragment =
                (NavHostFragment) o().G(R.id.fragmentContainerView);
        if (navHostFragment == null) {
            return null;
        }
        return navHostFragment.L().r;
    }

    public void setupNavigation(final NavController navController) {
        l_2 startDestination = navController.f();
        HashSet<Integer> topLevelDestinations = new HashSet<>();
        // Descend through nested graphs to the actual start destination
        while (startDestination instanceof g.r.n_2) {
            g.r.n_2 graph = (g.r.n_2) startDestination;
            startDestination = graph.n(graph.q);
        }
        // Only the innermost start destination's id goes into the set passed to
        // mAppBarConfiguration.
        topLevelDestinations.add(startDestination.j);
        g.r.z.c mAppBarConfiguration =
                new g.r.z.c(topLevelDestinations, null, null, null);
        navController.a(new g.r.z.b(this, mAppBarConfiguration));
    }

    public final void handleVoidResponse(BasicResponse<Void> response) {
        if (!response.isSuccess()) {
            logger.recordException(TAG, response.getMessage());
        }
    }

    public final void handleCreateBrinoRaResponse(BasicResponse<CreateBrinoRa> response) {
        // This is only valid while a CreateBrinoRaFragment is showing. Any other non-null
        // fragment makes the cast throw ClassCastException.
        CreateBrinoRaFragment fragment = (CreateBrinoRaFragment) getCurrentFragment();
        if (fragment == null) {
            return;
        }

        fragment.progressBar.setVisibility(View.GONE);

        if (!response.isSuccess()) {
            // On failure the submit button is enabled again so the user can retry. No message is
            // shown here.
            fragment.submitButton.setEnabled(true);
        } else {
            // The resized copies are deleted only on success, so a failed request keeps them for a
            // retry.
            for (BrinoRaImage selectedImage : fragment.selectedImages) {
                fragment.R0().getContentResolver().delete(selectedImage.getResizedUri(), null, null);
            }

            Dialog dialog = f_2.E(fragment.S0(),
                    fragment::onDialogConfirmed,
                    fragment.X(R.string.successfully_created_limited_edition));

            // Tapping outside cancels the dialog, which runs onDialogDismissed instead of
            // onDialogConfirmed.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(fragment::onDialogDismissed);
            dialog.show();
        }
    }

    public final void logError(Throwable throwable) {
        logger.recordException(TAG, throwable.getMessage());
    }

    public final void showError(Throwable throwable) {
        // Same cast precondition as the success handler. The progress bar and submit button are
        // restored so the form can be sent again.
        CreateBrinoRaFragment fragment = (CreateBrinoRaFragment) getCurrentFragment();
        if (fragment == null) {
            return;
        }

        fragment.handleError(throwable);
        fragment.showSnackbar(throwable.getMessage());
        fragment.progressBar.setVisibility(View.GONE);
        fragment.submitButton.setEnabled(true);
    }

    public final void handleUrlResponse(BasicResponse<String> response) {
        // On failure nothing is shown, so the terms prompt is skipped until the next refresh.
        if (!response.isSuccess()) {
            logger.recordException(TAG, response.getMessage());
            return;
        }

        AcceptDialog.AcceptListener acceptListener = new AcceptDialog.AcceptListener() {

            @Override
            public void onAccept() {
                // Acceptance sends acceptTerms(true). Only an unsuccessful reply is recorded.
                disposables.c(api.service
                        .acceptTerms(true)
                        .n(l.b.t.a.b_3)
                        .k(l.b.o.a.a.a())
                        .l(AdminHomeActivity.this::handleVoidResponse,
                                AdminHomeActivity.this::logError));
            }

            @Override
            public void onDecline() {
                // Declining logs the user out, and the screen leaves only once logout succeeds.
                disposables.c(userService
                        .logout()
                        .k(l.b.o.a.a.a())
                        .l(AdminHomeActivity.this::handleLogoutResponse,
                                AdminHomeActivity.this::logError));
            }
        };

        String url = response.getResult();
        Dialog dialog = new AcceptDialog(this, acceptListener);
        WebView webView = dialog.findViewById(R.id.webView);
        webView.loadUrl(url);
        // A plain WebViewClient keeps link navigation inside the dialog's WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        dialog.show();
    }

    public final void handleLogoutResponse(BasicResponse<Void> response) {
        if (!response.isSuccess()) {
            logger.recordException(TAG, response.getMessage());
        } else {
            IntroActivity_.intent(this).a();
            // Finishing after launching the intro screen stops back from returning to the admin
            // home.
            finish();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(g_2.a(base));
    }

    @Override
    public void onVersionRequired(String latestVersionCode) {
        messenger.checkForUpdate(latestVersionCode);
    }

    @Override
    public void onBackPressed() {
        // May be null. It is checked before use below.
        NavController navController = this.navController.d();
        Fragment currentFragment = getCurrentFragment();
        boolean isHandled = false;

        // ProfileEditFragment takes the back press entirely.
        if (currentFragment instanceof ProfileEditFragment) {
            ((ProfileEditFragment) currentFragment).handleBackNavigation();
            isHandled = true;
        }

        if (!isHandled) {
            currentFragment = getCurrentFragment();
            if (currentFragment instanceof ImageEditorFragment) {
                ImageEditorFragment imageEditorFragment = (ImageEditorFragment) currentFragment;
                WarningDialog.WarningListener rightAnswerListener =
                        imageEditorFragment::navigateBackAndDismiss;
                // The image editor asks for confirmation first. navigateBackAndDismiss runs only
                // from the dialog's listener.
                Dialog dialog = f_2.A(imageEditorFragment.S0(), rightAnswerListener);
                dialog.show();
                isHandled = true;
            }

            if (!isHandled) {
                // With no navController, back does nothing. When k() returns false, two presses
                // within 2000 ms are needed to exit.
                if (navController != null && !navController.k()) {
                    if (exitPending) {
                        // Closes this activity and the ones below it in the same task.
                        finishAffinity();
                    } else {
                        exitPending = true;
                        Toast.makeText(this, R.string.click_back_to_exit, Toast.LENGTH_LONG).show();

                        // Runs on the looper of the thread handling back presses.
                        new Handler().postDelayed(() -> exitPending = false, 2000L);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.e();
        // unregisterReceiver throws IllegalArgumentException if receiver was never registered, so
        // registration must happen earlier in the lifecycle.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean canNavigateUp() {
        // True only when a controller is present and its k() returns true.
        return navController != null && navController.d() != null &&
                navController.d().k();
    }
}
