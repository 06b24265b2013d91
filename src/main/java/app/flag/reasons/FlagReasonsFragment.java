package app.flag.reasons;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.helpers.network.errors.ErrorReporter;
import app.main.core.data.flag.FlagService;
import app.ui.base.BaseFragment;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.flag.Flag;
import com.dalnetra.sneakers.domain.flag.FlagReason;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.flag.model.FlagReasonQuery;

import g.l.d.q_2;
import g.l.d.z;

import shared.android.support.helpers.UiHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the reasons a flag was raised. Reasons are fetched in pages of 20 and appended to a shared
 * list that the adapter shows.
 */
public class FlagReasonsFragment extends BaseFragment
    implements SwipeRefreshLayout.h_2 {

  public final List<FlagReason> reasons = new ArrayList<>();

  public FlagService flagRepository;

  public SwipeRefreshLayout refreshLayout;

  public RecyclerView recyclerView;

  public FragmentContainerView contentContainer;

  public Button checkButton;

  public TextView infoText;

  public FlagReasonAdapter adapter;

  public boolean loading;
  /**
   * Starts true so the first scroll can request a page before any response has reported the total.
   */
  public boolean hasMore = true;
  public Flag flag;

  @Override
  public void s0() {
    reasons.clear();
    L = true;
  }

  @Override
  public void k() {
    // Clears first so the page at offset 0 replaces the old rows instead of being appended to
    // them.
    reasons.clear();
    loadPage(new PaginationQuery<>(buildReasonQuery(), 20, 0));
  }

  public final void loadPage(PaginationQuery<FlagReasonQuery> query) {
    // Set before the request starts. Only a successful onReasonsLoaded clears it again.
    loading = true;
    disposables.c(flagRepository.api.getFlagReasons(query)
        .n(l.b.t.a.b_3)
        .k(l.b.o.a.a.a())
        .l(this::onReasonsLoaded, this::onReasonsError));
  }

  public final void markInappropriate() {
    disposables.c(flagRepository.api.markAsInappropriate(flag)
        .n(l.b.t.a.b_3).k(l.b.o.a.a.a())
        .l(this::onMarkedInappropriate, this::handleError));
  }

  public final void onReasonsError(Throwable e) {
    refreshLayout.setRefreshing(false);
    handleError(e);
  }

  public final void onReasonsLoaded(BasicResponse<Wrapper<FlagReason>> response) {
    refreshLayout.setRefreshing(false);
    // Only a failure carrying an error is reported and dropped.
    if (!response.isSuccess() && response.getError() != null) {
      ErrorReporter.report(response, logger, logTag);
      return;
    }
    reasons.addAll(response.getResult().getItems());
    adapter.h.b();
    // Compared after this page is added. Example: a total of 45 with 40 loaded leaves more pages;
    // at 45, hasMore becomes false.
    hasMore = response.getResult().getTotalCount().intValue() != reasons.size();
    loading = false;
  }

  public final void onMarkedInappropriate(BasicResponse<Void> response) {
    if (!response.isSuccess()) {
      ErrorReporter.report(response, logger, logTag);
      return;
    }
    UiHelpers.findNavController(R0(), R.id.markAsInappropriate).k();
  }

  public final void onMarkedChecked(BasicResponse<Void> response) {
    // Re-enabled whether or not the call succeeded, so the user can retry.
    checkButton.setEnabled(true);
    if (!response.isSuccess()) {
      ErrorReporter.report(response, logger, logTag);
      return;
    }
    UiHelpers.findNavController(R0(), R.id.markAsChecked).k();
  }

  public final void showFragment(Fragment contentFragment) {
    q_2 fragmentManager = R0().o();
    z transaction = new g.l.d.a(fragmentManager);
    transaction.k(R.id.contentFragment, contentFragment, null, 1);
    transaction.f();
  }

  public final FlagReasonQuery buildReasonQuery() {
    return new FlagReasonQuery(
        flag.getFlaggedContentType().getTypeId(), flag.getId());
  }

  /**
   * The dialog closes at once. The result arrives later in onMarkedInappropriate, which navigates
   * only on success.
   */
  public void submitAndDismiss(Dialog dialog) {
    markInappropriate();
    dialog.dismiss();
  }
}
