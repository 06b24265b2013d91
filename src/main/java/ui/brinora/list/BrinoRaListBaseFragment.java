/*
 * Loads a designer's limited editions page by page into a shared list and shows them through the
 * adapter. loadEditions fetches on an I/O thread and delivers to onEditionsLoaded or onLoadError
 * on the main thread, and both clear the refresh spinner and the loading flag.
 * EndlessScrollListener reads the loading and hasMore flags to decide whether to ask for the next
 * page, whose offset is the current list size.
 */
package ui.brinora.list;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnetra.sneakers.domain.enums.BrinoRaType;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.limited_edition.model.PaginationBrinoRaQuery;

import app.injection.brinora.BrinoRaUploader;
import app.ui.base.BaseFragment;
import app.util.ResponseLogger;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BrinoRaListBaseFragment
		extends BaseFragment
		implements SwipeRefreshLayout.OnRefreshListener
{
	/**
	 * Column count of the grid the subclass builds.
	 */
	public static final Integer
			SPAN_COUNT = 3;
	
	public int designerId;
	public boolean mostLiked;
	
	public BrinoRaUploader repository;
	public final List<BrinoRa> editions = new ArrayList<>();
	/**
	 * loading blocks further page requests while one is in flight; hasMore turns false once the
	 * list holds the server's total count.
	 */
	public boolean loading, hasMore = true;
	
	public RecyclerView recycler;
	public BrinoRaAdapter adapter;
	
	public SwipeRefreshLayout refreshLayout;
	
	@Override
	public void onRefresh() {
		// Clearing first makes the reload start from offset 0 without keeping the old entries.
		editions.clear();
		adapter.notifyDataSetChanged();
		loadEditions(buildQuery(0));
	}
	
	public final void loadEditions(PaginationBrinoRaQuery<Integer> query) {
		loading = true;
		disposables.add(repository.brinoRaService.fetchLimitedEditionsByOffset(query)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				
				.subscribe(
						this::onEditionsLoaded,
						this::onLoadError));
	}
	
	public final PaginationBrinoRaQuery<Integer> buildQuery(int offset) {
		
		PaginationQuery<Integer> paginationQuery =
				new PaginationQuery<>(
						designerId, 20, offset);
		
		BrinoRaType type = mostLiked ?
				BrinoRaType.MOST_LIKED :
				BrinoRaType.LATEST;
		
		// the server expects 1 for most liked and 0 for latest
		Integer sortBy = type == BrinoRaType.MOST_LIKED ? 1 : 0;
		
		PaginationBrinoRaQuery<Integer> brinoRaQuery =
				new PaginationBrinoRaQuery<>(paginationQuery, sortBy);
		
		return brinoRaQuery;
	}
	
	public final void onLoadError(Throwable throwable) {
		refreshLayout.setRefreshing(false);
		loading = false;
		handleError(throwable);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		editions.clear();
	}
	
	public final void onEditionsLoaded(BasicResponse<Wrapper<BrinoRa>> basicResponse) {
		refreshLayout.setRefreshing(false);
		loading = false;
		// A failed response is only logged, and hasMore keeps its old value.
		if(!basicResponse.isSuccess()){
			ResponseLogger.logResponseError(basicResponse, logger, logTag);
			return;
		}
		editions.addAll(basicResponse.getResult().getItems());
		adapter.notifyDataSetChanged();
		// Example: with a total of 45, after pages of 20, 20 and 5 the list holds 45, so hasMore
		// becomes false and scrolling stops asking.
		hasMore = basicResponse
				.getResult().getTotalCount()
				.intValue() != editions.size();
	}
}
