/*
 * Runs the admin home screen: it finds the fragment now shown in the NavHostFragment, handles back
 * and Up presses, and receives the results of background calls. Calls started here and in
 * RefreshReceiver run off the main thread, return on it, and are kept in the shared disposables
 * until onDestroy. A URL delivered to handleUrlResponse opens an accept dialog. Accepting sends
 * setMarketingConsent(true). Declining logs out, and a successful logout opens IntroActivity_ and
 * closes this screen. The other handlers update a CreateBrinoRaFragment, and failures are recorded
 * through the logger under TAG.
 */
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
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.ui.home.settings.limited_edition.image.BrinoRaImage;
import com.dalnetra.sneakers.ui.start_screen.IntroActivity_;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;
import com.dalnetra.sneakers.usecase.limited_edition.model.CreateBrinoRa;

import com.dalnetra.sneakers.AppNavigator;
import app.ui.dialog.DialogHelper;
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

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class AdminHomeActivity extends BaseConfigActivity implements SelectableView, BaseConfigActivity.ConfigCallback {

    public static final String TAG = AdminHomeActivity.class.getName();

    /**
     * Receives the latest version code that onVersionRequired passes to checkForUpdate.
     */
    public UpdateChecker messenger;

    public TokenRefresher userService;

    public LegalRepository api;

    public BrinoRaUploader repository;

    public AuthRepository authRepository;

    public CrashLogger logger;

    public SharedPreferences sharedPreferences;

    public AppNavigator navigator;

    /**
     * Shared with RefreshReceiver, which adds its fetch here too. Disposing it in onDestroy
     * cancels pending calls so their callbacks never reach a destroyed activity.
     */
    public CompositeDisposable disposables;

    public BroadcastReceiver receiver;
    /**
     * Read through getValue() on every back or Up press. A null value turns those presses into
     * no-ops, apart from the fragment-specific handling in onBackPressed.
     */
    public LiveData<NavController> navController;
    public UserRole userRole;
    /**
     * Set by the first back press that can't navigate up, and cleared 2000 ms later by a posted
     * callback.
     */
    public boolean exitPending = false;

    public BottomNavigationView bottomNavigationView;

    /**
     * Returns the primary navigation fragment of the NavHostFragment's child manager, or null when
     * the container holds no NavHostFragment or no primary fragment.
     */
    public final Fragment getCurrentFragment() {
        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
        if (navHostFragment == null) {
            return null;
        }
        return navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Only the innermost start destination becomes top level. If graph A starts at nested graph B
     * and B starts at destination D, then only D has no Up arrow, and every other destination
     * shows one.
     */
    public void setupNavigation(final NavController navController) {
        NavDestination startDestination = navController.getGraph();
        HashSet<Integer> topLevelDestinations = new HashSet<>();
        // Descend through nested graphs to the actual start destination
        while (startDestination instanceof NavGraph) {
            NavGraph graph = (NavGraph) startDestination;
            startDestination = graph.findNode(graph.getStartDestination());
        }
        topLevelDestinations.add(startDestination.getId());
        AppBarConfiguration mAppBarConfiguration =
                new AppBarConfiguration.Builder(topLevelDestinations).build();
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
    }

    /**
     * Completion callback for the consent request: success is ignored and failure only records the
     * error message.
     */
    public final void handleVoidResponse(BasicResponse<Void> response) {
        if (!response.isSuccess()) {
            logger.recordException(TAG, response.getError().getMessage());
        }
    }

    public final void handleCreateBrinoRaResponse(BasicResponse<CreateBrinoRa> response) {
        // This is only valid while a CreateBrinoRaFragment is showing. Any other non-null
        // fragment makes the cast throw ClassCastException.
        CreateBrinoRaFragment fragment = (CreateBrinoRaFragment) getCurrentFragment();
        if (fragment == null) {
            return;
        }

        // Hidden on both outcomes. On failure the submit button is enabled again so the user can
        // retry.
        fragment.progressBar.setVisibility(View.GONE);

        if (!response.isSuccess()) {
            fragment.submitButton.setEnabled(true);
        } else {
            // Deletes the resized copies of each selected image before showing the dialog, because
            // after a successful upload they are no longer needed.
            for (BrinoRaImage selectedImage : fragment.images) {
                fragment.requireActivity().getContentResolver().delete(selectedImage.getResizedUri(), null, null);
            }

            Dialog dialog = DialogHelper.createSuccessDialog(fragment.requireContext(),
                    fragment::onDialogConfirmed,
                    fragment.getString(R.string.successfully_created_limited_edition));

            // Touching outside or pressing back cancels the dialog and calls onDialogDismissed,
            // while confirming calls onDialogConfirmed.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(fragment::onDialogDismissed);
            dialog.show();
        }
    }

    /**
     * Error consumer for every subscription in this file and in RefreshReceiver, so failures are
     * recorded and never shown.
     */
    public final void logError(Throwable throwable) {
        logger.recordException(TAG, throwable.getMessage());
    }

    /**
     * Failure path for the create request. It resets the same progress and button state as the
     * failure branch of handleCreateBrinoRaResponse, and it also shows the message in a snackbar.
     */
    public final void showError(Throwable throwable) {
        CreateBrinoRaFragment fragment = (CreateBrinoRaFragment) getCurrentFragment();
        if (fragment == null) {
            return;
        }

        fragment.handleError(throwable);
        fragment.showSnackbar(throwable.getMessage());
        fragment.progressBar.setVisibility(View.GONE);
        fragment.submitButton.setEnabled(true);
    }

    /**
     * A failed URL fetch is only recorded and shows no dialog. On success the WebView inside
     * AcceptDialog loads the returned URL.
     */
    public final void handleUrlResponse(BasicResponse<String> response) {
        if (!response.isSuccess()) {
            logger.recordException(TAG, response.getError().getMessage());
            return;
        }

        AcceptDialog.AcceptListener acceptListener = new AcceptDialog.AcceptListener() {

            @Override
            public void onAccept() {
                // Acceptance sends setMarketingConsent(true), which posts the T&C/PP acceptance. Only
                // an unsuccessful reply is recorded.
                disposables.add(api.remoteService
                        .setMarketingConsent(true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(AdminHomeActivity.this::handleVoidResponse,
                                AdminHomeActivity.this::logError));
            }

            @Override
            public void onDecline() {
                // Logs out when the user declines. handleLogoutResponse then leaves for the intro
                // screen only if the logout succeeded.
                disposables.add(userService
                        .logout()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(AdminHomeActivity.this::handleLogoutResponse,
                                AdminHomeActivity.this::logError));
            }
        };

        String url = response.getResult();
        Dialog dialog = new AcceptDialog(this, acceptListener);
        WebView webView = dialog.findViewById(R.id.webView);
        webView.loadUrl(url);
        // With a WebViewClient set, links followed inside the page load in this WebView rather
        // than being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        dialog.show();
    }

    /**
     * On success it starts the intro screen and finishes this activity. On failure the user stays
     * here and the error is recorded.
     */
    public final void handleLogoutResponse(BasicResponse<Void> response) {
        if (!response.isSuccess()) {
            logger.recordException(TAG, response.getError().getMessage());
        } else {
            IntroActivity_.intentBuilder(this).start();
            finish();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onVersionRequired(String latestVersionCode) {
        // Callback from BaseConfigActivity carrying the latest version code, which is forwarded to
        // the update checker.
        messenger.checkForUpdate(latestVersionCode);
    }

    /**
     * Back is handled in priority order: ProfileEditFragment handles it itself,
     * ImageEditorFragment asks to discard changes, and otherwise the controller navigates up or
     * starts the double-press exit.
     */
    @Override
    public void onBackPressed() {
        NavController navController = this.navController.getValue();
        Fragment currentFragment = getCurrentFragment();
        boolean isHandled = false;

        if (currentFragment instanceof ProfileEditFragment) {
            ((ProfileEditFragment) currentFragment).handleBackNavigation();
            isHandled = true;
        }

        if (!isHandled) {
            // Reads the fragment again so the checks below see the current fragment.
            currentFragment = getCurrentFragment();
            if (currentFragment instanceof ImageEditorFragment) {
                ImageEditorFragment imageEditorFragment = (ImageEditorFragment) currentFragment;
                WarningDialog.WarningListener rightAnswerListener =
                        imageEditorFragment::navigateBackAndDismiss;
                // The dialog's confirm listener calls navigateBackAndDismiss. Without confirmation
                // the editor stays open.
                Dialog dialog = DialogHelper.createDiscardChangesDialog(imageEditorFragment.requireContext(), rightAnswerListener);
                dialog.show();
                isHandled = true;
            }

            if (!isHandled) {
                // With no navController, back does nothing. When navigateUp() returns false, two presses
                // within 2000 ms are needed to exit.
                if (navController != null && !navController.navigateUp()) {
                    if (exitPending) {
                        finishAffinity();
                    } else {
                        exitPending = true;
                        Toast.makeText(this, R.string.click_back_to_exit, Toast.LENGTH_LONG).show();

                        // Example: a press at 0 ms shows the toast, and a second press at 1500 ms
                        // calls finishAffinity. If the second press comes at 2500 ms, the flag has
                        // already reset, so the toast appears again.
                        new Handler().postDelayed(() -> exitPending = false, 2000L);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all subscriptions, including the ones RefreshReceiver added.
        disposables.dispose();
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // True only when a controller is present and its navigateUp() returns true.
        return navController != null && navController.getValue() != null &&
                navController.getValue().navigateUp();
    }
}
