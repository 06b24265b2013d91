/*
 * Grid of one designer's limited editions, loaded 20 at a time by offset. loadEditions requests a
 * page and onEditionsLoaded appends it, and isLoading and hasMorePages gate the scroll listener's
 * next request. Swipe refresh clears the list and starts again at offset 0. Deleting goes from
 * showDeleteDialog to confirmDelete to onDeleteSuccess, which posts the edition to the shared view
 * model; onEditionRemoved then drops it, and the parent profile's design count goes down by one.
 * The generated subclass fills the views, service, adapter and view model.
 */
package app.quarovio.limitededitions;

import android.app.Dialog;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.enums.BrinoRaType;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.limited_edition.model.PaginationBrinoRaQuery;

import app.quarovio.QuaroVioFragment;
import app.quarovio.QuaroVioToBrinoRaDirections;
import app.injection.brinora.BrinoRaUploader;
import app.ui.base.BaseFragment;
import app.ui.dialog.DialogHelper;
import i.j.a.h.dialog.WarningDialog;
import app.util.ResponseLogger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LimitedEditionsFragment extends BaseFragment implements OnBrinoRaClickListener,
        ListenerMarker, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Number of grid columns, read by the generated subclass.
     */
    public static final Integer columnCount = 3;
    public final List<BrinoRa> editions = new ArrayList<>();
    /**
     * The designer id and both flags come from the fragment's arguments.
     */
    public int designerId;
    public boolean isOwnDesigner;
    public boolean showMostLiked;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    public BrinoRaUploader brinoRaService;

    /**
     * isLoading is true from a request until its result or error; hasMorePages turns false once
     * the held count matches the server total.
     */
    public boolean isLoading;
    public boolean hasMorePages = true;

    public LimitedEditionsAdapter adapter;
    public BrinoRaViewModel viewModel;

    @Override
    public void onBrinoRaClick(BrinoRa brinoRa) {
        // Sets on the passed edition a Designer holding only this designer's id, so the details
        // screen gets that id.
        Designer designer = new Designer();
        designer.setId(designerId);
        brinoRa.setDesigner(designer);
        QuaroVioToBrinoRaDirections action =
                new QuaroVioToBrinoRaDirections(brinoRa, null);
        Navigation.findNavController(requireActivity(), R.id.brinoRaThumbnail).navigate(action);
    }

    @Override
    public void onRefresh() {
        // hasMorePages keeps its old value until the reloaded first page answers.
        editions.clear();
        adapter.notifyDataSetChanged();
        loadEditions(0);
    }

    public final void loadEditions(int offset) {
        isLoading = true;
        // Page size is 20; the offset is the number of editions already held, for example 40 after
        // two full pages.
        PaginationQuery query = new PaginationQuery<>(designerId,
                20,
                offset);
        BrinoRaType type = showMostLiked ? BrinoRaType.MOST_LIKED : BrinoRaType.LATEST;
        // The server type id is 1 for most liked and 0 for latest.
        Integer typeId = showMostLiked ? 1 : 0;
        PaginationBrinoRaQuery<Integer> paginationBrinoRaQuery = new PaginationBrinoRaQuery<>(query, typeId);
        disposables.add(brinoRaService.brinoRaService.fetchLimitedEditionsByOffset(paginationBrinoRaQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEditionsLoaded, this::onLoadError));
    }

    public final void onEditionsLoaded(BasicResponse<Wrapper<BrinoRa>> response) {
        // Runs on success and on failure alike, so the refresh spinner always stops.
        swipeRefresh.setRefreshing(false);
        isLoading = false;
        if (response.isSuccess()) {
            editions.addAll(response.getResult().getItems());
            adapter.notifyDataSetChanged();

            // With a total of 45, pages of 20, 20 and 5 bring the size to 45, and paging stops.
            hasMorePages = response.getResult().getTotalCount() != editions.size();
        } else {
            ResponseLogger.logResponseError(response, logger, logTag);
        }
    }

    public final void onLoadError(Throwable error) {
        // Clearing isLoading lets a later scroll try the same offset again.
        isLoading = false;
        swipeRefresh.setRefreshing(false);
        handleError(error);
    }

    @Override
    public void onDestroyView() {
        // Along with the base call, drops every held edition.
        super.onDestroyView();
        editions.clear();
    }

    public void showDeleteDialog(BrinoRa brinoRa) {
        // The confirmation dialog passes itself to confirmDelete, which closes it.
        WarningDialog.WarningListener callback = dialog -> confirmDelete(brinoRa, dialog);
        Dialog dialog = DialogHelper.createWarningDialog(requireContext(),
                callback,
                getString(R.string.delete_limited_edition),
                getString(R.string.delete_limited_edition_dialog_message, brinoRa.getName()),
                getString(R.string.delete));
        dialog.show();
    }

    public void confirmDelete(BrinoRa brinoRa, Dialog dialog) {
        disposables.add(brinoRaService.brinoRaService.deleteBrinoRa(brinoRa)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteSuccess(brinoRa, response), this::handleError));
        // Closed as soon as the request starts; the outcome appears later in onDeleteSuccess.
        dialog.dismiss();
    }

    /**
     * A failed response shows nothing and leaves the list and the counts as they were.
     */
    public void onDeleteSuccess(BrinoRa brinoRa, BasicResponse response) {
        if (response.isSuccess()) {
            Dialog dialog = DialogHelper.createSuccessDialog(requireContext(), Dialog::dismiss, getString(R.string.successfully_deleted_limited_edition));
            dialog.show();

            // Clears the overlay selection, so no row keeps its overlay after the list shrinks.
            adapter.selectedPosition = Integer.MIN_VALUE;
            // The edition leaves the list in onEditionRemoved, which observes editions, not
            // here.
            viewModel.editions.setValue(brinoRa);

            // The cast assumes this grid is nested in the profile fragment.
            QuaroVioFragment profileFragment = (QuaroVioFragment) getParentFragment();
            // When there is no parent the profile's design count is left unchanged.
            if (profileFragment != null) {
                profileFragment.designCount--;
                profileFragment.designsText.setText(String.valueOf(profileFragment.designCount));
            }
        }
    }

    public void onEditionRemoved(BrinoRa brinoRa) {
        // Null is ignored. The grid refreshes only if the edition was in the list, matched by
        // BrinoRa.equals.
        if (brinoRa == null) return;
        if (editions.remove(brinoRa)) adapter.notifyDataSetChanged();
    }
}
