/*
 * Shows a designer's reviews and lets the user flag one. loadReviews sets loading, fetches a page
 * on the io scheduler and handles the result on the main thread. onReviewsLoaded appends the
 * items, refreshes the adapter and recomputes hasMore, which ReviewScrollListener reads before
 * requesting more. Flagging goes through a confirmation dialog, then a reason dialog, then a
 * request whose success removes the review and shows a success dialog. Every subscription is added
 * to disposables.
 */
package app.designer.review;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.domain.profile.Review;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.designer.model.ReviewQuery;

import app.ui.base.BaseFragment;
import i.j.a.h.dialog.SuccessDialog;
import app.ui.dialog.DialogHelper;
import com.dalnetra.sneakers.app.designer.ReviewService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReviewsFragment extends BaseFragment implements ReviewActions {

    public SimpleDraweeView designerImage;

    public TextView reviewCountView;

    public TextView designerName;

    public RecyclerView reviewsRecycler;

    public final List<Review> reviews = new ArrayList<>();

    public Designer designer;

    public ReviewService repository;

    public ReviewAdapter adapter;

    public boolean firstLoad = true;
    /**
     * True while a page request is in flight; ReviewScrollListener starts no new request while it
     * is set.
     */
    public boolean loading;
    /**
     * Starts true so the first scroll can load, and becomes false once the loaded count equals the
     * server's total.
     */
    public boolean hasMore = true;

    public final void loadReviews(final PaginationQuery<Integer> query) {
        // Set before subscribing so scroll events during the request do not start a second one.
        loading = true;
        this.disposables.add(repository.api.loadReviews(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReviewsLoaded, throwable -> {
                    // Cleared on error too, or scrolling could never request again.
                    loading = false;
                    handleError(throwable);
                }));
    }

    public final void onReviewsLoaded(final BasicResponse<Wrapper<Review>> response) {
        loading = false;
        // loading is already cleared, so a failed response is only logged and a later scroll asks
        // again from the same offset.
        if (!response.isSuccess()) {
            logger.recordException(logTag, response.getError().getMessage());
            return;
        }
        reviews.addAll(response.getResult().getItems());

        adapter.notifyDataSetChanged();
        // Example: a total of 45 with 40 loaded gives true; after the last 5 arrive, 45 equals 45
        // and paging stops.
        hasMore = response.getResult().getTotalCount() != reviews.size();
    }

    public void showFlagDialog(final Review review) {
        DialogHelper.createConfirmationDialog(requireContext(), getString(R.string.flag_review), getString(R.string.flag_review_desc), dialog -> {
            promptFlagReason(review);
        }).show();
    }

    public final void promptFlagReason(final Review review) {
        DialogHelper.createInputDialog(requireContext(), getString(R.string.flag_review), getString(R.string.why_flag_review),
                (dialog, reason) -> {

                    // An empty reason only shows a toast and returns before flagReview and dismiss
                    // are reached.
                    if (reason.isEmpty()) {
                        Toast.makeText(requireActivity(), getString(R.string.required_field), Toast.LENGTH_LONG).show();
                        return;
                    }

                    flagReview(review, reason);
                    dialog.dismiss();
                }).show();
    }


    public final void flagReview(final Review review, final String reason) {
        ReviewQuery query = new ReviewQuery(review.getId(), reason);

        this.disposables.add(repository.api.flagReview(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> this.onFlagResponse(review, response), this::handleError));
    }

    public void onFlagResponse(final Review review, final BasicResponse response) {
        if (response.isSuccess()) {
            // List.remove finds the entry by Review equality.
            reviews.remove(review);
            adapter.notifyDataSetChanged();

            // The success dialog's listener just dismisses that dialog.
            final SuccessDialog.SuccessListener focusListener = Dialog::dismiss;
            DialogHelper.createSuccessDialog(getContext(), focusListener, getString(R.string.successfully_flag)).show();
            return;
        }

        showSnackbar(response.getError().getMessage());
    }
}
