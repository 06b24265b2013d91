package i.j.a.i.project;

import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.project.model.ProjectComplete;
import com.dalnetra.sneakers.usecase.project.model.ProjectInfo;

import app.sneaker.filter.SneakerFilters;

import l.b.j_2;

/**
 * Remote calls for projects and customization requirements. Listing and searching share one paged
 * wrapper result and differ only in the query type: an Integer page query for listing,
 * SneakerFilters for searching.
 */
public interface ProjectApi {

    j_2<BasicResponse<Void>> completeProject(ProjectComplete projectComplete);

    j_2<BasicResponse<Void>> createProject(ProjectInfo projectInfo);

    j_2<BasicResponse<CustomizationRequirement>> getCustomizationRequirement(String projectId);

    j_2<BasicResponse<Wrapper<CustomizationRequirement>>> getRequirements(PaginationQuery<Integer> paginationQuery);

    j_2<BasicResponse<Void>> republishProject(ProjectInfo projectInfo);

    j_2<BasicResponse<Void>> createCustomizationRequirement(CustomizationRequirement customizationRequirement);

    j_2<BasicResponse<Wrapper<CustomizationRequirement>>> searchRequirements(PaginationQuery<SneakerFilters> sneakerFiltersPaginationQuery);
}
