/*
 * Declares the remote project operations, each returning a Single of BasicResponse; calls that
 * bring back no payload are typed BasicResponse<Void>, and list results come inside a Wrapper.
 */
package i.j.a.i.project;

import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.project.model.ProjectComplete;
import com.dalnetra.sneakers.usecase.project.model.ProjectInfo;

import app.sneaker.filter.SneakerFilters;

import io.reactivex.Single;

public interface ProjectApi {

    Single<BasicResponse<Void>> completeProject(ProjectComplete projectComplete);

    Single<BasicResponse<Void>> downloadSneakerSpecification(ProjectInfo projectInfo);

    Single<BasicResponse<CustomizationRequirement>> getCustomizationRequirement(String projectId);

    /**
     * Loads one page of projects with an Integer page query, while getSubmittedProjects pages the
     * same Wrapper type using a SneakerFilters query instead.
     */
    Single<BasicResponse<Wrapper<CustomizationRequirement>>> loadProjects(PaginationQuery<Integer> paginationQuery);

    Single<BasicResponse<Void>> republishProject(ProjectInfo projectInfo);

    Single<BasicResponse<Void>> deleteProject(CustomizationRequirement customizationRequirement);

    Single<BasicResponse<Wrapper<CustomizationRequirement>>> getSubmittedProjects(PaginationQuery<SneakerFilters> sneakerFiltersPaginationQuery);
}
