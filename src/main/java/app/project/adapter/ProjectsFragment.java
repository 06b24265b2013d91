/*
 * Base logic for a paged list of the user's projects. loadProjects marks loading and fetches a
 * page through the project service. onProjectsLoaded keeps only items whose state matches draft or
 * published, hands the accumulated list to the adapter and updates hasMore for
 * ProjectScrollListener. Edit navigates to the load-model screen with a Sneaker rebuilt from the
 * project. Delete asks for confirmation, sends the request and removes the project from the
 * adapter on success. service, adapter, state and projectsRecycler must be set before these run.
 */
package app.project.adapter;

import android.app.Dialog;
import android.widget.Toast;

import androidx.navigation.Navigation;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseFragment;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.domain.sneaker.Sneaker;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.project.model.ProjectState;

import i.j.a.h.dialog.WarningDialog;
import app.ui.dialog.DialogHelper;
import i.j.a.i.project.ProjectSubmitter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProjectsFragment extends BaseFragment implements ProjectActionListener {

    /**
     * Number of columns in the projects grid.
     */
    public static final Integer spanCount = 2;
    /**
     * Items requested per page, used by the first load and by ProjectScrollListener.
     */
    public static final Integer pageSize = 20;

    public final List<CustomizationRequirement> projects = new ArrayList<>();

    public boolean draft;

    public ProjectState state;

    public boolean loading;
    public boolean hasMore = true;

    public RecyclerView projectsRecycler;

    public ProjectSubmitter service;

    public ProjectListAdapter adapter;

    @Override
    public void toggleOverlay(final String projectId) {
    }

    @Override
    public void onEdit(final CustomizationRequirement requirement) {
        // The Sneaker is rebuilt from the project's model, size, the model's brand and the gender,
        // so editing reopens the same shoe.
        final Sneaker sneaker = new Sneaker(requirement.getModel(), requirement.getSize(), requirement.getModel().getBrand(), requirement.getGender());
        final LoadModelDirections directions = new LoadModelDirections(sneaker, requirement, null);
        Navigation.findNavController(requireActivity(), R.id.editProject).navigate(directions);
    }

    @Override
    public void onDelete(final CustomizationRequirement requirement) {
        WarningDialog.WarningListener listener = (dialog) -> this.deleteProject(requirement, dialog);
        DialogHelper.createDeleteProjectDialog(requireContext(), listener).show();
    }

    public void deleteProject(final CustomizationRequirement requirement, final Dialog dialog) {
        this.disposables.add(service.projectApi.deleteProject(requirement)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> this.onDeleteResponse(requirement, response), this::handleError));
        // The dialog closes as soon as the request is queued, without waiting for the response.
        dialog.dismiss();
    }

    public void onDeleteResponse(final CustomizationRequirement requirement, final BasicResponse response) {
        if (!response.isSuccess()) {
            Toast.makeText(requireContext(), response.getError().getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        // Setting the adapter again makes the RecyclerView redraw from the shortened item list.
        adapter.items.remove(requirement);
        projectsRecycler.setAdapter(adapter);
    }

    public final void loadProjects(final PaginationQuery<Integer> query) {
        // Set before subscribing so ProjectScrollListener does not start a second request
        // meanwhile.
        loading = true;
        this.disposables.add(service.projectApi.loadProjects(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProjectsLoaded, e -> {
                    // Also cleared on error so a later scroll can try again.
                    loading = false;
                    handleError(e);
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the list after super.onDestroyView() so the next load starts from empty.
        projects.clear();
    }

    public final void onProjectsLoaded(final BasicResponse<Wrapper<CustomizationRequirement>> response) {
        loading = false;

        if (!response.isSuccess()) {
            logger.recordException(logTag, response.getError().getMessage());
            return;
        }

        for (final CustomizationRequirement requirement : response.getResult().getItems()) {
            // The expected name is the string form of the chosen ProjectState, compared ignoring
            // case, so items of the other state are dropped.
            final String stateValue = String.valueOf(draft ? ProjectState.DRAFT : ProjectState.PUBLISHED);

            if (!requirement.getState().getName().equalsIgnoreCase(stateValue)) {
                continue;
            }

            projects.add(requirement);
        }

        // The adapter gets the whole accumulated list, not just this page.
        adapter.setItems(projects);
        adapter.notifyDataSetChanged();
        // Compares the server total with the kept count; for example, a total of 30 with 20 kept
        // leaves hasMore true.
        hasMore = response.getResult().getTotalCount() != projects.size();
    }
}
