/*
 * Shows one limited edition and handles what the user can do on it. showDetails fills the views
 * from a response, stores the edition in currentEdition and builds the image pager, passing this
 * fragment as the DoubleTapHandler so double-taps on any image page come back to onDoubleTapped.
 * Liking, unliking and reporting run as Rx calls on the io scheduler, deliver results on the main
 * thread, and are added to disposables. Reporting is a chain: menu item, then confirmation dialog,
 * then input dialog, then the request, then a success dialog whose listener sets the shared
 * refresh trigger and leaves the screen.
 */
package app.brinora.detail.nav;

import android.app.Dialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.domain.limited_edition.Like;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRaImage;
import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.limited_edition.model.FlaggedBrinoRa;

import app.injection.brinora.BrinoRaUploader;
import app.auth.AuthRepository;
import com.dalnetra.sneakers.app.conversation.ConversationService;
import i.j.a.h.dialog.FlagDialog;
import i.j.a.h.dialog.SuccessDialog;
import app.brinora.ui.RefreshViewModel;
import app.ui.base.BaseFragment;
import app.ui.gesture.DoubleTapHandler;
import app.ui.dialog.DialogHelper;


import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.navigation.Navigation;
import androidx.core.content.ContextCompat;

public class BrinoRaDetailsFragment extends BaseFragment implements DoubleTapHandler {

    public BrinoRaUploader repository;
    public ConversationService conversationUseCase;

    public BrinoRa brinoRa;

    public AuthRepository userSession;

    public Designer designer;

    public BrinoRa currentEdition;

    public TextView priceText;
    public TextView commentsText;
    public TextView likesText;
    public ImageView likeButton;
    public TextView nameText;
    public TextView modelText;
    public TextView modelLabel;
    public TextView brandLabel;
    public TextView genderText;
    public TextView descriptionText;
    public TextView brandText;
    public SimpleDraweeView designerImage;
    public TextView designerNameText;
    public TextView contactLayout;
    public TextView genderLabel;
    public ViewPager imagePager;
    public TabLayout tabLayout;
    public ProgressBar loadingBar;
    public BrinoRaImagesAdapter pagerAdapter;

    public RefreshViewModel sharedViewModel;

    /**
     * Does nothing to the views on failure except show the error. On success it fills every view
     * from the result, so the like and ownership checks can only run after a successful call has
     * set currentEdition.
     */
    public final void showDetails(BasicResponse<BrinoRa> basicResponse) {
        if (basicResponse.isSuccess()) {
            List<BrinoRaImage> images = basicResponse.getResult().getImages();
            // 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
            // visible image page is resumed. Passing this makes each page report double-taps to
            // onDoubleTapped.
            pagerAdapter = new BrinoRaImagesAdapter(getChildFragmentManager(), 1, images, this);
            imagePager.setAdapter(pagerAdapter);

            // a swipe on the tab strip scrolls the image pager
            tabLayout.setOnTouchListener(new TabSwipeListener(this));

            // With one image the tab strip is hidden and never linked to the pager. Any other
            // count, including an empty list, takes the else branch and links them.
            if (images.size() == 1) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setupWithViewPager(imagePager);
            }

            BrinoRa edition = basicResponse.getResult();
            // Kept for openQuaroVio, whose navigation action throws IllegalArgumentException if
            // this is null.
            designer = edition.getDesigner();

            int numberOfLikes = edition.getNumberOfLikes();
            // The count both picks the plural form and fills the format argument. For example, 3
            // likes selects the form for 3 and shows the number 3.
            likesText.setText(getResources().getQuantityString(R.plurals.likes, numberOfLikes, numberOfLikes));

            int numberOfComments = edition.getNumberOfComments();
            String commentsString;
            // Zero uses a separate string instead of the plural resource.
            if (numberOfComments == 0) {
                commentsString = getString(R.string.zero_comments);
            } else {
                commentsString = getResources().getQuantityString(R.plurals.view_comments, numberOfComments, numberOfComments);
            }
            commentsText.setText(commentsString);

            // The price is the format argument of the euro_sign string.
            priceText.setText(getString(R.string.euro_sign, edition.getPrice()));

            nameText.setText(edition.getName());
            descriptionText.setText(edition.getDescription());
            brandText.setText(edition.getBrand());

            designerNameText.setText(edition.getDesigner().getUsername());

            designerImage.setImageURI(edition.getDesigner().getImage());

            modelText.setText(edition.getModel());

            genderText.setText(edition.getGendersFormattedToString());
            // Only assigned on success. onDoubleTapped, the like handlers and isOwnEdition all
            // read this field.
            currentEdition = edition;

            // The owner's like button is disabled and no contact entry is shown.
            // setHasOptionsMenu(true) is called only for editions of other designers.
            if (isOwnEdition()) {
                likeButton.setEnabled(false);
            } else {
                contactLayout.setVisibility(View.VISIBLE);
                setHasOptionsMenu(true);
            }
            // Shows the like state from the server before any user action.
            int drawable = edition.isLiked() ? R.drawable.ic_liked_icon : R.drawable.ic_not_liked_icon;
            likeButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), drawable));
        } else {
            // On failure the fields, including currentEdition, keep whatever they held before.
            showSnackbar(basicResponse.getError().getMessage());
        }
    }

    @Override
    public void onDoubleTapped() {
        // Toggles by the stored state. If isLiked is true it unlikes, and handleLikeResponse later
        // stores false; otherwise it likes and stores true. Own editions are ignored.
        if (isOwnEdition()) {
            return;
        }
        if (currentEdition.isLiked()) {
            unlikeEdition();
            return;
        }
        likeEdition();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only reached for other designers' editions, because showDetails calls
        // setHasOptionsMenu(true) only in that case.
        inflater.inflate(R.menu.report_menu, menu);
    }

    public final void likeEdition() {
        // The request runs on the io scheduler and the result on the main thread, because
        // handleLikeResponse changes views. Keeping it in disposables lets the base fragment
        // cancel it.
        disposables.add(repository.brinoRaService.likeBrinoRa(currentEdition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleLikeResponse(response, true), this::handleError));
    }

    public final void unlikeEdition() {
        disposables.add(repository.brinoRaService.unlikeBrinoRa(currentEdition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleLikeResponse(response, false), this::handleError));
    }

    /**
     * isLiked comes from which call was made, not from the response, while the count comes from
     * the response. For example, a like that returns 5 sets the liked icon, stores true and shows
     * the text for 5. A failed response only logs a breadcrumb and leaves the icon and the stored
     * state as they were.
     */
    public final void handleLikeResponse(BasicResponse<Like> response, boolean isLiked) {
        if (!response.isSuccess()) {
            logger.logBreadcrumb(logTag, response.getError().getMessage());
            return;
        }

        int drawable = isLiked ? R.drawable.ic_liked_icon : R.drawable.ic_not_liked_icon;
        likeButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), drawable));
        currentEdition.setLiked(isLiked);
        int numberOfLikes = response.getResult().getNumberOfLikes();
        likesText.setText(getResources().getQuantityString(R.plurals.likes, numberOfLikes, numberOfLikes));
        likeButton.setEnabled(true);
    }

    public final void openConversation(BasicResponse<Conversation> response) {
        // The loading bar is hidden first, whatever the outcome.
        loadingBar.setVisibility(View.GONE);
        if (response.isSuccess()) {
            Conversation conversation = response.getResult();
            // ChatNavAction throws if the result is null, so a success without a conversation
            // stops here.
            ChatNavAction action = new ChatNavAction(conversation, null);
            Navigation.findNavController(requireActivity(), R.id.contactDesignerTextView).navigate(action);
        } else if (response.getError() != null) {
            showSnackbar(response.getError().getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item returns false so it can be handled elsewhere.
        if (item.getItemId() != R.id.report) {
            return false;
        }
        String title = getString(R.string.flag_project);
        String message = getString(R.string.flag_project_desc);

        // Confirming only opens the input dialog; no request is sent yet.
        FlagDialog.ConfirmCallback callback = (dialog) -> flagEdition();

        DialogHelper
                .createConfirmationDialog(requireContext(), title, message, callback)
                .show();
        return false;
    }

    public final void flagEdition() {
        String title = getString(R.string.flag_project);
        String message = getString(R.string.why_flag_project);

        // An empty reason shows a toast and keeps the dialog open. Any other text, including only
        // spaces, is sent and the dialog closes.
        FlagDialog.ResponseCallback responseCallback = (_dialog, response) -> {
            if (response.isEmpty()) {
                Toast.makeText(requireActivity(), getString(R.string.required_field), Toast.LENGTH_LONG).show();
            } else {
                flagEdition(response);
                _dialog.dismiss();
            }
        };

        DialogHelper
                .createInputDialog(requireContext(), title, message, responseCallback)
                .show();
    }

    public final void flagEdition(String message) {
        // The id comes from brinoRa, not currentEdition, so that field must be set before a
        // report is sent.
        disposables.add(repository.brinoRaService.reportBrinoRa(new FlaggedBrinoRa(brinoRa.getId(), message))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleFlagResponse, this::handleError)
        );
    }

    /**
     * A failure shows the message and logs it. A success opens a dialog whose listener is
     * onFlagDone.
     */
    public final void handleFlagResponse(BasicResponse<Void> basicResponse) {
        if (!basicResponse.isSuccess()) {
            String error = basicResponse.getError().getMessage();
            showSnackbar(error);
            logger.logBreadcrumb(logTag, error);
            return;
        }

        SuccessDialog.SuccessListener listener = this::onFlagDone;

        DialogHelper
                .createSuccessDialog(requireContext(), listener, getString(R.string.successfully_flag))
                .show();
    }

    public void openQuaroVio() {
        // Uses the designer stored by showDetails.
        QuaroVioNavAction action = new QuaroVioNavAction(designer, null);
        Navigation.findNavController(requireActivity(), R.id.usernameTextView).navigate(action);
    }

    public void onFlagDone(Dialog dialog) {
        // refreshTrigger is set before navigateUp is called on the controller, and the dialog is dismissed
        // last.
        sharedViewModel.refreshTrigger.setValue(Boolean.TRUE);
        Navigation.findNavController(requireActivity(), R.id.brandLabel).navigateUp();
        dialog.dismiss();
    }

    /**
     * Reads currentEdition, so it needs a prior successful showDetails. A null designer counts as
     * not the user's own edition, which enables liking and the report menu.
     */
    public final boolean isOwnEdition() {
        return currentEdition.getDesigner() != null && userSession.getUserId() == currentEdition.getDesigner().getId();
    }

}
