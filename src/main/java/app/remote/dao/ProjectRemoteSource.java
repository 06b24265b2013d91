/*
 * Project actions are complete, fetch the specification, fetch one requirement, list own,
 * republish, delete and list published. Each one makes a single SneakerApi call whose Retrofit
 * response is converted by an inherited helper. Replies without a result go through
 * toVoidResponse, and CustomizationRequirement lookups go through mapResponse or
 * mapWrappedListResponse. Republish and delete are keyed by a CustomizationRequirement id, not by
 * the ProjectInfo id.
 */
package app.remote.dao;

import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.repository.remote.project.dto.CustomizationRequirementDto;
import com.dalnetra.sneakers.repository.remote.project.dto.ProjectCompleteDto;
import com.dalnetra.sneakers.repository.remote.project.dto.ProjectInfoDto;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.project.model.ProjectComplete;
import com.dalnetra.sneakers.usecase.project.model.ProjectInfo;

import app.remote.base.ApiHolder;
import app.sneaker.filter.SneakerFilters;
import i.j.a.f.c.sneaker.SneakerApi;
import i.j.a.i.project.ProjectApi;

import io.reactivex.Single;

import org.modelmapper.ModelMapper;

import retrofit2.Response;

/**
 * ProjectApi implemented over SneakerApi. Replies are converted with the inherited BaseRemoteDaoImpl
 * helpers.
 */
public class ProjectRemoteSource extends BaseRemoteDaoImpl implements ProjectApi {

    /**
     * The Retrofit sneaker API that serves every project call; it is set once in the constructor.
     */
    public final SneakerApi service;

    public ProjectRemoteSource(ApiHolder apiHolder, SneakerApi service, ModelMapper modelMapper) {
        super(apiHolder, modelMapper);
        this.service = service;
    }

    @Override
    public Single<BasicResponse<Void>> completeProject(ProjectComplete projectComplete) {
        // ModelMapper copies the ProjectComplete into a ProjectCompleteDto before it is sent.
        Single<Response<BasicResponse<Void>>> call = service.completeProject(modelMapper.map(projectComplete, ProjectCompleteDto.class));
        return call.flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<Void>> downloadSneakerSpecification(ProjectInfo projectInfo) {
        // Sends the project id. Because the reply goes through toVoidResponse, the caller sees
        // only success or error.
        Single<Response<BasicResponse<Void>>> call = service.getSpecificationLink(projectInfo.getId());
        return call.flatMap(this::toVoidResponse);
    }


    /**
     * The response holds CustomizationRequirementDto, which mapResponse maps to
     * CustomizationRequirement.
     */
    @Override
    public Single<BasicResponse<CustomizationRequirement>> getCustomizationRequirement(String projectId) {
        // The boolean argument is always true here.
        Single<Response<BasicResponse<CustomizationRequirementDto>>> call = service.getById(projectId, true);
        return call.flatMap(result -> mapResponse(result, CustomizationRequirement.class));
    }

    @Override
    public Single<BasicResponse<Wrapper<CustomizationRequirement>>> loadProjects(PaginationQuery<Integer> query) {
        // The skip count goes before the result count, unlike the Review and User APIs. Keep this
        // in step with the SneakerApi.getOwn parameter order.
        Single<Response<BasicResponse<Wrapper<CustomizationRequirementDto>>>> call =
                service.getOwn(query.getFilter(), query.getSkipCount(), query.getResultCount());
        return call.flatMap(result -> mapWrappedListResponse(result, CustomizationRequirement.class));
    }

    @Override
    public Single<BasicResponse<Void>> republishProject(ProjectInfo project) {
        // Republishing sends only the id of the project's customization requirement, wrapped in a
        // ProjectInfoDto.
        Single<Response<BasicResponse<Void>>> call =
                service.publish(new ProjectInfoDto(project.getCustomizationRequirement().getId()));
        return call.flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<Void>> deleteProject(CustomizationRequirement customizationRequirement) {
        Single<Response<BasicResponse<Void>>> call = service.hardDelete(customizationRequirement.getId());
        return call.flatMap(this::toVoidResponse);
    }


    @Override
    public Single<BasicResponse<Wrapper<CustomizationRequirement>>> getSubmittedProjects(PaginationQuery<SneakerFilters> paginationQuery) {
        Single<Response<BasicResponse<Wrapper<CustomizationRequirementDto>>>> call;
        // A null filter sends four null lists. Otherwise the lists go as gender, brand, model and
        // category ids, with skip count before result count as in getOwn.
        if (paginationQuery.getFilter() != null) {
            call = service.getPublished(paginationQuery.getFilter().getGenderIds(), paginationQuery.getFilter().getBrandIds(),
                    paginationQuery.getFilter().getModelIds(), paginationQuery.getFilter().getCategoryIds(),
                    paginationQuery.getSkipCount(), paginationQuery.getResultCount());
        } else {
            call = service.getPublished(null, null, null, null, paginationQuery.getSkipCount(), paginationQuery.getResultCount());
        }
        return call.flatMap(result -> mapWrappedListResponse(result, CustomizationRequirement.class));
    }
}
