/*
 * Lists the reasons given for one flag in pages of 20, with swipe-to-refresh, and lets the viewer
 * mark the flagged content inappropriate. onRefresh cancels any page still in flight, empties the
 * list and asks for offset 0, and PaginationScrollListener calls loadPage for later pages. Each
 * page reply is appended to reasons and the adapter is notified, while loading and hasMore tell
 * the listener when another request may start. A successful mark-inappropriate reply, or a
 * successful checked reply, navigates up.
 */
package app.flag.reasons;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.ResponseLogger;
import com.dalnetra.sneakers.app.flag.FlagService;
import app.ui.base.BaseFragment;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.flag.Flag;
import com.dalnetra.sneakers.domain.flag.FlagReason;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.flag.model.FlagReasonQuery;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.navigation.Navigation;

import java.util.ArrayList;
import java.util.List;

public class FlagReasonsFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Collects the loaded reasons across pages; onRefresh and onDestroyView empty it.
   */
  public final List<FlagReason> reasons = new ArrayList<>();

  public FlagService flagRepository;

  public SwipeRefreshLayout refreshLayout;

  public RecyclerView recyclerView;

  public FragmentContainerView contentContainer;

  public Button checkButton;

  public TextView infoText;

  public FlagReasonAdapter adapter;

  /**
   * Read by PaginationScrollListener: no new page is requested while loading is true or hasMore is
   * false.
   */
  public boolean loading;
  public boolean hasMore = true;
  public Flag flag;

  /**
   * The latest page request, kept so that onRefresh can cancel it before reloading.
   */
  private Disposable pageRequest;

  @Override
  public void onDestroyView() {
    reasons.clear();
    super.onDestroyView();
  }

  @Override
  public void onRefresh() {
    if (pageRequest != null) {
      // Disposing keeps a page that is still in flight from being appended after the list is
      // cleared.
      pageRequest.dispose();
    }
    reasons.clear();
    adapter.notifyDataSetChanged();
    loadPage(new PaginationQuery<>(buildReasonQuery(), 20, 0));
  }

  public final void loadPage(PaginationQuery<FlagReasonQuery> query) {
    // Set before the request starts. onReasonsLoaded and onReasonsError clear it again.
    loading = true;
    pageRequest = flagRepository.api.getFlagReasons(query)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onReasonsLoaded, this::onReasonsError);
    disposables.add(pageRequest);
  }

  public final void markInappropriate() {
    disposables.add(flagRepository.api.markAsInappropriate(flag)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onMarkedInappropriate, this::handleError));
  }

  public final void onReasonsError(Throwable e) {
    refreshLayout.setRefreshing(false);
    loading = false;
    handleError(e);
  }

  public final void onReasonsLoaded(BasicResponse<Wrapper<FlagReason>> response) {
    refreshLayout.setRefreshing(false);
    loading = false;
    // A failed response is reported and dropped.
    if (!response.isSuccess()) {
      ResponseLogger.logResponseError(response, logger, logTag);
      return;
    }
    reasons.addAll(response.getResult().getItems());
    adapter.notifyDataSetChanged();
    // For example, with a total of 45, pages of 20, 20 and 5 bring reasons to 20, 40 and 45, and
    // hasMore turns false only after the third page.
    hasMore = response.getResult().getTotalCount().intValue() != reasons.size();
  }

  public final void onMarkedInappropriate(BasicResponse<Void> response) {
    if (!response.isSuccess()) {
      ResponseLogger.logResponseError(response, logger, logTag);
      return;
    }
    Navigation.findNavController(requireActivity(), R.id.markAsInappropriate).navigateUp();
  }

  public final void onMarkedChecked(BasicResponse<Void> response) {
    // The button is turned back on for every reply, successful or not, before the result is
    // checked.
    checkButton.setEnabled(true);
    if (!response.isSuccess()) {
      ResponseLogger.logResponseError(response, logger, logTag);
      return;
    }
    Navigation.findNavController(requireActivity(), R.id.markAsChecked).navigateUp();
  }

  /**
   * Uses the activity's fragment manager, so the activity hosts the added fragment, and each call
   * adds another fragment to the contentFragment container.
   */
  public final void showFragment(Fragment contentFragment) {
    FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(R.id.contentFragment, contentFragment, null);
    transaction.commit();
  }

  public final FlagReasonQuery buildReasonQuery() {
    // The query picks the flag by its content type id and its flag id, so flag must be set before
    // any page loads.
    return new FlagReasonQuery(
        flag.getFlaggedContentType().getTypeId(), flag.getId());
  }

  public void submitAndDismiss(Dialog dialog) {
    // The dialog closes at once, and the outcome arrives later in onMarkedInappropriate.
    markInappropriate();
    dialog.dismiss();
  }
}
