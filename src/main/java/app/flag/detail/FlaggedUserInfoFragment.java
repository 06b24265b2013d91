/*
 * Admin screen for one flagged user. It shows flag counts per content type and the latest
 * sanction, lists the user's flags page by page, and lets the admin warn, ban or unban. Flag pages
 * are fetched through the FlagService api on an IO thread and handled in onFlagsLoaded on the main
 * thread. onFlagsLoaded appends them to the shared flags list and updates loadingFlags and
 * hasMoreFlags; FlagsScrollListener reads those two fields to decide when to call loadFlags again.
 * Successful warn or ban requests end in onActionComplete, which marks warningSent on the
 * WarningViewModel and navigates up.
 */
package app.flag.detail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.flag.Flag;
import com.dalnetra.sneakers.domain.flag.FlaggedUser;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.flag.model.FlaggedContentStatistics;
import com.dalnetra.sneakers.usecase.flag.model.UserFlagStatistics;
import com.dalnetra.sneakers.usecase.flag.model.UserHistorySanction;

import com.dalnetra.sneakers.app.flag.FlagService;
import app.flag.ui.FlagAdapter;
import app.flag.ui.FlagClickListener;
import app.ui.base.BaseFragment;
import ui.common.DateFormatter;
import app.util.ResponseLogger;
import androidx.navigation.Navigation;

import java.util.ArrayList;
import java.util.List;

public class FlaggedUserInfoFragment extends BaseFragment implements FlagClickListener, SwipeRefreshLayout.OnRefreshListener {
    public FlagService userRepository;
    public DateFormatter dateFormatter;
    public SwipeRefreshLayout swipeRefresh;
    public ConstraintLayout rootLayout;
    public SimpleDraweeView avatar;
    public TextView bannedLabel;
    public TextView flaggedProfileCount;
    public TextView flaggedCommentCount;
    public TextView flaggedReviewCount;
    public TextView flaggedBrinoRaCount;
    public TextView flaggedProjectCount;
    public TextView inappropriateProfileCount;
    public TextView flagsNumberView;
    public TextView inappropriateReviewCount;
    public TextView inappropriateCommentCount;
    public TextView inappropriateBrinoRaCount;
    public TextView inappropriateProjectCount;
    public TextView usernameView;
    public TextView lastActionText;
    public TextView sanctionedByText;
    public TextView sanctionDateText;
    public WarningViewModel viewModel;
    public View sanctionsContainer;
    public FlaggedUser user;
    /**
     * True while a page request is pending; loadFlags sets it, and onFlagsLoaded and onLoadError
     * clear it. FlagsScrollListener sends nothing while it is set.
     */
    public boolean loadingFlags;
    /**
     * Starts true so the first scroll to the end may request a page; onFlagsLoaded recomputes it
     * from the server total.
     */
    public boolean hasMoreFlags = true;
    public RecyclerView flagsRecyclerView;
    public FlagAdapter flagsAdapter;
    public Button warnButton;
    public Button banButton;
    public Button unbanButton;
    /**
     * All pages received so far, in order; the adapter is handed this same list.
     */
    public final List<Flag> flags = new ArrayList<>();
    /**
     * The latest page request, kept so onRefresh can cancel it before clearing the list.
     */
    private Disposable flagsRequest;

    @Override
    public void onRefresh() {
        // Without the dispose, a page still in flight could arrive after the clear and be appended
        // to the fresh list.
        if (flagsRequest != null) {
            flagsRequest.dispose();
        }
        flags.clear();
        flagsAdapter.notifyDataSetChanged();
        // Restarts from offset 0 with the page size of 20 used everywhere here, e.g. (userId, 20,
        // 0).
        loadFlags(new PaginationQuery<>(user.getFlaggedUserInfo().getId(), 20, 0));
    }

    /**
     * The request starts before the dialog closes. Unbanning sends the same ban toggle as banning.
     */
    public void confirmWarn(Dialog dialog) {
        warnUser();
        dialog.dismiss();
    }

    public void confirmBan(Dialog dialog) {
        banUser();
        dialog.dismiss();
    }

    public void confirmUnban(Dialog dialog) {
        banUser();
        dialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        // A view created later starts from an empty list instead of appending new pages to the old
        // ones.
        flags.clear();
        super.onDestroyView();
    }


    public final void loadFlags(PaginationQuery<Integer> paginationQuery) {
        // Set before subscribing, so scroll events during the request cannot fire a second request
        // for the same offset.
        loadingFlags = true;
            flagsRequest = userRepository.api.getFlags(paginationQuery)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onFlagsLoaded, this::onLoadError);
            // Added to disposables as well as kept in flagsRequest, which onRefresh uses for
            // cancelling.
            disposables.add(flagsRequest);
    }

    public final void onLoadError(Throwable throwable) {
        // Clearing loadingFlags lets a later scroll retry the page; hasMoreFlags is left as it
        // was.
        swipeRefresh.setRefreshing(false);
        loadingFlags = false;
        handleError(throwable);
    }

    /**
     * Warn and ban both end in onActionComplete; failures go to onActionError and leave the flag
     * list as it is.
     */
    public final void warnUser() {
        disposables.add(userRepository.api.warnUser(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onActionComplete, this::onActionError));
    }

    public final void banUser() {
        disposables.add(userRepository.api.banUser(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onActionComplete, this::onActionError));
    }

    /**
     * A failed warning, ban or unban enables the buttons again, so the admin can retry.
     */
    public final void onActionError(Throwable throwable) {
        warnButton.setEnabled(true);
        banButton.setEnabled(true);
        unbanButton.setEnabled(true);
        handleError(throwable);
    }

    @Override
    public void onFlagClicked(Flag flag) {
        // The FlagInfoNavAction constructor throws on a null flag; navigation uses the controller
        // that owns the uncheckedFlags view.
        FlagInfoNavAction action = new FlagInfoNavAction(flag, null);
        Navigation.findNavController(requireActivity(), R.id.uncheckedFlags).navigate(action);
    }

    /**
     * Only the success flag counts as success; pages are appended and hasMoreFlags turns
     * false once the count reaches the server total, e.g. 20 of 20.
     */
    public final void onFlagsLoaded(final BasicResponse<Wrapper<Flag>> response) {
        // Done before the success check, so a failed response also stops the spinner and unlocks
        // paging.
        swipeRefresh.setRefreshing(false);
        loadingFlags = false;
        if (response.isSuccess()) {
            flags.addAll(response.getResult().getItems());
            flagsAdapter.setItems(flags);
            // With a server total of 45, pages of 20, 20 and 5 bring the size to 20, 40 and 45,
            // giving true, true and then false.
            hasMoreFlags = response.getResult().getTotalCount().intValue() != flags.size();
        } else {
            ResponseLogger.logResponseError(response, logger, logTag);
        }
    }

    /**
     * As in onFlagsLoaded, only isSuccess counts as success here.
     */
    public final void onStatisticsLoaded(BasicResponse<UserFlagStatistics> response) {
        if (response.isSuccess()) {
            // The flagged and inappropriate sections read the same five getters from two
            // statistics objects.
            FlaggedContentStatistics flaggedContentStatistics = response.getResult().getFlaggedContentStatistics();
            flaggedProfileCount.setText(String.valueOf(flaggedContentStatistics.getProfileCount()));
            flaggedCommentCount.setText(String.valueOf(flaggedContentStatistics.getCommentCount()));
            flaggedReviewCount.setText(String.valueOf(flaggedContentStatistics.getReviewCount()));
            flaggedBrinoRaCount.setText(String.valueOf(flaggedContentStatistics.getBrinoRaCount()));
            flaggedProjectCount.setText(String.valueOf(flaggedContentStatistics.getProjectCount()));

            FlaggedContentStatistics inappropriateContentStatistics = response.getResult().getInappropriateContentStatistics();
            inappropriateProfileCount.setText(String.valueOf(inappropriateContentStatistics.getProfileCount()));
            inappropriateCommentCount.setText(String.valueOf(inappropriateContentStatistics.getCommentCount()));
            inappropriateReviewCount.setText(String.valueOf(inappropriateContentStatistics.getReviewCount()));
            inappropriateBrinoRaCount.setText(String.valueOf(inappropriateContentStatistics.getBrinoRaCount()));
            inappropriateProjectCount.setText(String.valueOf(inappropriateContentStatistics.getProjectCount()));

            List<UserHistorySanction> sanctions = response.getResult().getSanctions();
            // With no sanctions the four sanction views keep whatever visibility they already had.
            if (!sanctions.isEmpty()) {
                lastActionText.setVisibility(View.VISIBLE);
                sanctionedByText.setVisibility(View.VISIBLE);
                sanctionDateText.setVisibility(View.VISIBLE);
                sanctionsContainer.setVisibility(View.VISIBLE);
                // The first entry of the list is the one shown as the last action.
                UserHistorySanction sanction = sanctions.get(0);
                lastActionText.setText(getString(R.string.last_action, sanction.getAction().getName()));
                sanctionedByText.setText(getString(R.string.sanctioned_by, sanction.getUserInfo().getUsername()));
                sanctionDateText.setText(dateFormatter.formatDateOnly(sanction.getCreationTime()));
            }
        } else {
            ResponseLogger.logResponseError(response, logger, logTag);
        }
    }

    public final void onActionComplete(final BasicResponse<Void> response) {
        if (response.isSuccess()) {
            // FlaggedUsersRootFragment observes this LiveData on the activity's WarningViewModel
            // and resets its search and list when it turns true.
            viewModel.warningSent.setValue(true);
            // Navigation uses the controller that owns the sendWarning view; a response without
            // success only logs and stays on this screen.
            Navigation.findNavController(requireActivity(), R.id.sendWarning).navigateUp();
        } else {
            ResponseLogger.logResponseError(response, logger, logTag);
        }
    }

}
