/*
 * Designer profile screen. loadDesigner fetches the designer on an io thread, and bindDesigner
 * fills the views on the main thread, stores loadedDesigner, designCount and isFollowed, and picks
 * the follow button look. Follow and unfollow results go through onFollowChanged, which writes the
 * new follower count and flips isFollowed. Flagging runs in order: a confirmation dialog, then a
 * reason input dialog, then flagDesigner, and onFlagSent reports the result. Unfollow and flag
 * requests use the designer field's id, while openReviews uses loadedDesigner. Each request's
 * subscription is added to disposables.
 */
package app.quarovio;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.repository.remote.designer.dto.DesignerQuery;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import app.auth.AuthRepository;
import com.dalnetra.sneakers.app.designer.DesignerService;
import app.ui.base.BaseFragment;
import ui.common.DateFormatter;
import app.ui.dialog.DialogHelper;
import i.j.a.h.dialog.FlagDialog;
import app.util.ResponseLogger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class QuaroVioFragment extends BaseFragment {

    /**
     * The designer whose id drives unfollowDesigner, flagDesigner and isOtherDesignersProfile;
     * bindDesigner does not assign it.
     */
    public Designer designer;
    public SimpleDraweeView designerImage;
    public ImageView coverImage;
    public ImageView profileImage;
    public Button followButton;
    public TextView usernameText;
    public TextView nameText;
    public RatingBar ratingBar;
    public TextView reviewsText;
    public TextView creationDateText;
    public TextView biographyText;
    public TextView followersText;
    public TextView designsText;
    public TextView addressText;
    public TextView emailText;
    public TextView phoneText;
    public TextView websiteText;
    public TabLayout tabLayout;
    public ViewPager tabPager;
    public FloatingActionButton reviewFab;

    public DesignerService designerService;
    public DateFormatter dateConverter;
    public AuthRepository sessionManager;

    /**
     * Reapplied after every setBackground call in showFollow and showUnfollow, because a new
     * background drawable can reset the view's padding.
     */
    public int buttonPadding;
    /**
     * Stays null until a successful bindDesigner, and openReviews does nothing while it is null.
     */
    public Designer loadedDesigner;
    public boolean isFollowed;
    public Integer designCount;

    /**
     * Passes followed as true, so a successful result switches the button to the following look.
     */
    public void onFollowResult(BasicResponse response) {
        onFollowChanged(response, true);
    }

    /**
     * A successful result carries the new follower count. isFollowed is flipped from its current
     * value, while the button look follows the followed argument. On failure nothing changes and
     * the error goes to ResponseLogger.
     */
    public final void onFollowChanged(BasicResponse<Integer> response, boolean followed) {
        if (!response.isSuccess()) {
            ResponseLogger.logResponseError(response, logger, logTag);
            return;
        }
        followersText.setText(String.valueOf(response.getResult()));
        isFollowed = !isFollowed;
        if (followed) {
            showUnfollow();
        } else {
            showFollow();
        }
    }

    /**
     * The null check keeps QuaroVioToReviewsDirections from throwing IllegalArgumentException
     * before any designer has loaded.
     */
    public void openReviews() {
        if (loadedDesigner != null) {
            QuaroVioToReviewsDirections action = new QuaroVioToReviewsDirections(loadedDesigner, null);
            Navigation.findNavController(requireActivity(), R.id.numberOfReviewsTextView).navigate(action);
        }
    }

    /**
     * The view argument is not read, and the action is navigated with an empty Bundle.
     */
    public void openBrinoRaCreation(View view) {
        Navigation.findNavController(requireActivity(), R.id.addBrinoRa)
                .navigate(R.id.action_quaroVio_to_createBrinoRaFragment_, new Bundle());
    }

    /**
     * Returns false for every item, including flag, so the click is never reported as consumed.
     */
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.flag) {
            showFlagDialog();
        }
        return false;
    }

    public final void showFlagDialog() {
        // Confirming this first dialog only opens the reason dialog; nothing is sent yet.
        FlagDialog.ConfirmCallback confirmCallback = dialog -> showFlagReasonDialog();
        Dialog dialog = DialogHelper.createConfirmationDialog(requireContext(),
                getString(R.string.flag_designer),
                getString(R.string.flag_designer_desc),
                confirmCallback);
        dialog.show();
    }

    /**
     * On success onFollowChanged gets followed false, which shows the follow look; a thrown error
     * goes to handleError, and the button stays as it was.
     */
    public final void unfollowDesigner() {
        disposables.add(designerService.api.unfollowDesigner(designer.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onFollowChanged(response, false), this::handleError));
    }

    /**
     * The dialog is dismissed right after the request starts, without waiting for its result.
     */
    public void onUnfollowConfirmed(Dialog dialog) {
        unfollowDesigner();
        dialog.dismiss();
    }

    /**
     * On success the dialog's single action dismisses it; on failure the error message is shown in
     * a snackbar.
     */
    public final void onFlagSent(BasicResponse response) {
        if (response.isSuccess()) {
            Dialog dialog = DialogHelper.createSuccessDialog(getContext(), Dialog::dismiss, getString(R.string.successfully_flag));
            dialog.show();
        } else {
            showSnackbar(response.getError().getMessage());
        }
    }

    public final void showFlagReasonDialog() {
        FlagDialog.ResponseCallback responseCallback = (dialog, reason) -> {
            // isEmpty is true only for a zero-length reason, so a reason of only spaces is still
            // sent. An empty reason shows a toast and keeps the dialog open.
            if (reason.isEmpty()) {
                Toast toast = Toast.makeText(requireActivity(), getString(R.string.required_field), Toast.LENGTH_LONG);
                toast.show();
            } else {
                flagDesigner(reason);
                dialog.dismiss();
            }
        };
        Dialog dialog = DialogHelper.createInputDialog(requireContext(),
                getString(R.string.flag_designer),
                getString(R.string.why_flag),
                responseCallback);
        dialog.show();
    }

    public final void flagDesigner(String reason) {
        // The query carries the designer field's id, and the reason travels in its comment.
        DesignerQuery flagQuery = new DesignerQuery(designer.getId());
        flagQuery.setComment(reason);
        disposables.add(designerService.api.flagDesigner(flagQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFlagSent, this::handleError));
    }

    /**
     * Fills the profile from a successful response. The field loadedDesigner is assigned only
     * after every view is set, so openReviews cannot see a partly bound designer.
     */
    public final void bindDesigner(BasicResponse<Designer> response) {
        if (response.isSuccess()) {
            Designer loadedDesigner = response.getResult();
            designerImage.setImageURI(loadedDesigner.getImage());
            usernameText.setText(loadedDesigner.getUsername());
            nameText.setText(loadedDesigner.getName());
            ratingBar.setRating(loadedDesigner.getRating());
            // The server creation time goes through dateConverter.parseTimestamp, then is
            // formatted as two-digit day, two-digit month and four-digit year, separated by dots.
            creationDateText.setText(DateFormat.format("dd.MM.yyyy",
                    dateConverter.parseTimestamp(loadedDesigner.getCreationTime())).toString());
            biographyText.setText(loadedDesigner.getBiography());
            followersText.setText(String.valueOf(loadedDesigner.getNumberOfFollowers()));
            reviewsText.setText(String.valueOf(loadedDesigner.getNumberOfReviews()));
            designCount = loadedDesigner.getNumberOfDesigns();
            designsText.setText(String.valueOf(designCount));
            isFollowed = loadedDesigner.isFollowed();

            this.loadedDesigner = loadedDesigner;

            if (loadedDesigner.isFollowed()) {
                showUnfollow();
            } else {
                showFollow();
            }
        } else {
            // A failed response with no error object leaves the screen as it was and shows
            // nothing.
            if (response.getError() != null)
                showSnackbar(response.getError().getMessage());
        }

    }

    /**
     * The result goes to bindDesigner on the main thread, and a thrown error goes to handleError.
     */
    public final void loadDesigner(int designerId) {
        disposables.add(designerService.api.getDesigner(designerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindDesigner, this::handleError));
    }

    public final boolean isOtherDesignersProfile() {
        // A null designer gives false. Otherwise the result is true only when its id differs from
        // the session's user id.
        return designer != null && designer.getId() != sessionManager.getUserId();
    }

    /**
     * Look for a designer who is not followed: follow text on the enabled background.
     */
    public final void showFollow() {
        followButton.setText(getString(R.string.follow));
        followButton.setBackground(ContextCompat.getDrawable(requireActivity(),
                R.drawable.enabled_rounded_button));
        followButton.setPadding(buttonPadding, 0, buttonPadding, 0);
    }

    /**
     * Look for a followed designer: following text on the active background.
     */
    public final void showUnfollow() {
        followButton.setText(getString(R.string.following));
        followButton.setBackground(ContextCompat.getDrawable(requireActivity(),
                R.drawable.active_rounded_button));
        followButton.setPadding(buttonPadding, 0, buttonPadding, 0);
    }
}
