package app.remote.dao;

import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.repository.remote.project.dto.ProjectCompleteDto;
import com.dalnetra.sneakers.repository.remote.project.dto.ProjectInfoDto;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.project.model.ProjectComplete;
import com.dalnetra.sneakers.usecase.project.model.ProjectInfo;

import app.remote.base.ApiHolder;
import app.sneaker.filter.SneakerFilters;
import i.j.a.f.c.sneaker.SneakerApi;
import i.j.a.i.project.ProjectApi;

import l.b.j_2;

import s.d.d;

import t.d0;

/**
 * ProjectApi implemented over SneakerApi. Replies are converted with the inherited BaseRemoteDao
 * helpers.
 */
public class ProjectRemoteSource extends BaseRemoteDao implements ProjectApi {

    public final SneakerApi service;

    public ProjectRemoteSource(ApiHolder apiHolder, SneakerApi service, d modelMapper) {
        super(apiHolder, modelMapper);
        this.service = service;
    }

    @Override
    public j_2<BasicResponse<Void>> completeProject(ProjectComplete projectComplete) {
        j_2<d0<BasicResponse<Void>>> call = service.completeProject(modelMapper.a(projectComplete, ProjectCompleteDto.class));
        return call.h(this::toVoidResponse);
    }

    @Override
    public j_2<BasicResponse<Void>> createProject(ProjectInfo projectInfo) {
        j_2<d0<BasicResponse<Void>>> call = service.getSpecificationLink(projectInfo.getId());
        return call.h(this::toVoidResponse);
    }


    /**
     * The response already holds CustomizationRequirement, so mapResponse maps it onto the same
     * class.
     */
    @Override
    public j_2<BasicResponse<CustomizationRequirement>> getCustomizationRequirement(String projectId) {
        j_2<d0<BasicResponse<CustomizationRequirement>>> call = service.getById(projectId, true);
        return call.h(result -> mapResponse(result, CustomizationRequirement.class));
    }

    @Override
    public j_2<BasicResponse<Wrapper<CustomizationRequirement>>> getRequirements(PaginationQuery<Integer> query) {
        // Skip count is passed before result count here, the reverse of the review and
        // limited-edition calls. Keep this order when editing.
        j_2<d0<BasicResponse<Wrapper<CustomizationRequirement>>>> call =
                service.getOwn(query.getFilter(), query.getSkipCount(), query.getResultCount());
        return call.h(result -> mapWrappedListResponse(result, CustomizationRequirement.class));
    }

    @Override
    public j_2<BasicResponse<Void>> republishProject(ProjectInfo project) {
        // Only the id of the project's customization requirement is sent, wrapped in
        // ProjectInfoDto. getCustomizationRequirement() must not return null.
        j_2<d0<BasicResponse<Void>>> call =
                service.publish(new ProjectInfoDto(project.getCustomizationRequirement().getId()));
        return call.h(this::toVoidResponse);
    }

    @Override
    public j_2<BasicResponse<Void>> createCustomizationRequirement(CustomizationRequirement customizationRequirement) {
        j_2<d0<BasicResponse<Void>>> call = service.hardDelete(customizationRequirement.getId());
        return call.h(this::toVoidResponse);
    }


    @Override
    public j_2<BasicResponse<Wrapper<CustomizationRequirement>>> searchRequirements(PaginationQuery<SneakerFilters> paginationQuery) {
        j_2<d0<BasicResponse<Wrapper<CustomizationRequirement>>>> call;
        // A non-null filter sends its four id lists, and a null filter sends null for all four.
        // Both branches use the same skip-then-result order as getOwn.
        if (paginationQuery.getFilter() != null) {
            call = service.getPublished(paginationQuery.getFilter().getGenderIds(), paginationQuery.getFilter().getBrandIds(),
                    paginationQuery.getFilter().getModelIds(), paginationQuery.getFilter().getCategoryIds(),
                    paginationQuery.getSkipCount(), paginationQuery.getResultCount());
        } else {
            call = service.getPublished(null, null, null, null, paginationQuery.getSkipCount(), paginationQuery.getResultCount());
        }
        return call.h(result -> mapWrappedListResponse(result, CustomizationRequirement.class));
    }
}
