/*
 * Shows a paged, filterable list of submitted projects with pull-to-refresh, and opens a project's
 * details when one is tapped. Every request goes through loadProjects. It sets the loading flag
 * and runs the repository call on an I/O thread, then delivers the result on the main thread to
 * onProjectsLoaded or onProjectsError. Loaded items build up in the projects list, and the scroll
 * listener uses that list's size, along with hasMore and loading, to ask for the next page.
 * Refresh and filter changes clear the list before asking for the first page again.
 */
package project.details;

import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;

import i.j.a.i.project.ProjectSubmitter;
import app.sneaker.filter.SneakerFilters;
import app.ui.base.BaseFragment;
import app.util.ResponseLogger;
import project.details.item.ProjectListAdapter;
import project.details.nav.ProjectItemHost;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProjectDetailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ProjectItemHost {

    public static final int ITEM_LIMIT = 20;
    public ProjectSubmitter projectRepository;
    public RecyclerView projectsRecycler;
    public SwipeRefreshLayout swipeRefresh;
    public TextView filtersLabel;
    public TextView emptyView;

    public ProjectListAdapter projectAdapter;
    public SneakerFilters currentFilter;
    /**
     * Holds every page loaded since the last reset; its size is the offset for the next page
     * request.
     */
    public final List<CustomizationRequirement> projects = new ArrayList<>();
    /**
     * Starts true so the first scroll to the end can load; each successful response recomputes it.
     */
    public boolean hasMore = true;
    public boolean loading;

    public ProjectDetailsFragment() {}

    @Override
    public void onRefresh() {
        // Clearing first makes the new first page land in an empty list, so the empty-view check
        // and the later offsets start from zero.
        projects.clear();
        loadProjects(new PaginationQuery<>(currentFilter, ITEM_LIMIT, 0));
    }

    public void applyFilter(SneakerFilters filters) {
        // Only a non-null filter updates the label. A null filter still becomes the current filter
        // and triggers a reload, but the label keeps its previous text.
        if (filters != null) {
            updateFilterLabel(filters.getFilterCount());
        }
        this.currentFilter = filters;
        projects.clear();
        loadProjects(new PaginationQuery<>(filters, ITEM_LIMIT, 0));
    }

    public final void loadProjects(PaginationQuery<SneakerFilters> filters) {
        this.loading = true;
        // The subscription is kept in disposables. loading stays true until one of the two
        // callbacks resets it.
        disposables.add(projectRepository.projectApi.getSubmittedProjects(filters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProjectsLoaded, this::onProjectsError));
    }

    public final void onProjectsError(Throwable throwable) {
        // Resetting loading lets a later scroll retry the same page, and the refresh spinner is
        // stopped before the error is handled.
        loading = false;
        swipeRefresh.setRefreshing(false);
        handleError(throwable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        projects.clear();
    }

    public final void onProjectsLoaded(BasicResponse<Wrapper<CustomizationRequirement>> response) {
        loading = false;
        swipeRefresh.setRefreshing(false);
        // An unsuccessful response leaves the list, the empty view and hasMore unchanged; only
        // loading and the spinner are reset.
        if (!response.isSuccess()) {
            ResponseLogger.logResponseError(response, logger, logTag);
            return;
        }
        // The check runs before appending, so the empty view appears only when this page is empty
        // and nothing was loaded earlier.
        emptyView.setVisibility(
                response.getResult().getItems().isEmpty() && projects.isEmpty() ? View.VISIBLE : View.GONE);
        projects.addAll(response.getResult().getItems());
        projectAdapter.notifyDataSetChanged();
        // For example, a total of 45 after 40 loaded items leaves hasMore true; after 45 loaded
        // items it turns false and paging stops.
        hasMore = response.getResult().getTotalCount() > projects.size();
    }

    public void openProjectDetails(CustomizationRequirement requirement) {
        DesignerToProjectDetailsAction action =
                new DesignerToProjectDetailsAction(requirement, null);
        // The navigation controller is located from the activity through the recycler view's id.
        Navigation.findNavController(requireActivity(), R.id.projectsRecycler).navigate(action);
    }

    public final void updateFilterLabel(int filterCount) {
        // A count of zero leaves the label text as it was.
        if (filterCount != 0) {
            filtersLabel.setText(getString(R.string.filters_with_number, String.valueOf(filterCount)));
        }
    }
}
