/*
 * Fetches sneaker reference data and sends sneaker reports, with one SneakerMetaApi call per
 * method. The reference data covers sizes, brands, categories, models and model metadata. List
 * replies go through mapListResponse with the target domain class, single objects go through
 * mapResponse, and the report goes through toVoidResponse. The brand and model queries may be
 * null; those methods then pass null parameters instead of reading from the query.
 */
package app.remote.dao;

import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.sneaker.SneakerCategory;
import com.dalnetra.sneakers.domain.sneaker.SneakerModel;
import com.dalnetra.sneakers.domain.sneaker.SneakerSize;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.FlaggedSneakerDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.ModelMetaDataDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.SneakerBrandDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.SneakerCategoryDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.SneakerModelDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.SneakerSizeDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.SneakerInfoDto;
import com.dalnetra.sneakers.usecase.sneaker.model.FlaggedSneaker;
import com.dalnetra.sneakers.usecase.sneaker.model.ModelMetadata;
import com.dalnetra.sneakers.usecase.sneaker.model.ModelQuery;
import com.dalnetra.sneakers.usecase.utility.model.DefineSneakerQuery;

import app.remote.base.ApiHolder;
import i.j.a.f.c.sneakermeta.SneakerMetaApi;
import i.j.a.i.repository.SneakerRepository;

import java.util.List;

import io.reactivex.Single;

import org.modelmapper.ModelMapper;

import retrofit2.Response;

public class SneakerRemoteSource extends BaseRemoteDaoImpl implements SneakerRepository {

    /**
     * The Retrofit metadata API behind every call; it is assigned once in the constructor.
     */
    public final SneakerMetaApi service;

    public SneakerRemoteSource(ApiHolder apiHolder, SneakerMetaApi service, ModelMapper modelMapper) {
        super(apiHolder, modelMapper);
        this.service = service;
    }

    @Override
    public Single<BasicResponse<List<SneakerSize>>> getSizes(SneakerInfoDto info) {
        // The size lookup takes its three values from a SneakerInfoDto in this order: standard,
        // gender, model id. The argument is a DTO, not a domain query.
        Single<Response<BasicResponse<List<SneakerSizeDto>>>> call = service.getSizes(info.getStandard(),
                info.getGender(), info.getModelId());
        return call.flatMap(response -> mapListResponse(response, SneakerSize.class));
    }

    @Override
    public Single<BasicResponse<List<SneakerBrand>>> getBrands(DefineSneakerQuery query) {
        // A null query is not dereferenced. For example, getBrands(null) calls
        // service.getBrands(null).
        Single<Response<BasicResponse<List<SneakerBrandDto>>>> call = service.getBrands(query == null ? null : query.getGender());
        return call.flatMap(response -> mapListResponse(response, SneakerBrand.class));
    }

    @Override
    public Single<BasicResponse<List<SneakerCategory>>> getCategories() {
        Single<Response<BasicResponse<List<SneakerCategoryDto>>>> call = service.getCategories();
        return call.flatMap(response -> mapListResponse(response, SneakerCategory.class));
    }

    @Override
    public Single<BasicResponse<List<SneakerModel>>> getModels(ModelQuery query) {
        Single<Response<BasicResponse<List<SneakerModelDto>>>> call;
        // A null query sends null brand ids and a null gender, so there is no dereference.
        if (query != null)
            call = service.getModels(query.getBrandIds(), query.getGender());
        else call = service.getModels(null, null);
        return call.flatMap(response -> mapListResponse(response, SneakerModel.class));
    }

    @Override
    public Single<BasicResponse<ModelMetadata>> getModelMetadata(String id) {
        // The metadata reply is a single ModelMetaDataDto, which mapResponse turns into
        // ModelMetadata.
        Single<Response<BasicResponse<ModelMetaDataDto>>> call = service.getMetadata(id);
        return call.flatMap(response -> mapResponse(response, ModelMetadata.class));
    }

    @Override
    public Single<BasicResponse<Void>> reportSneaker(FlaggedSneaker sneaker) {
        // ModelMapper copies the FlaggedSneaker into a FlaggedSneakerDto. The reply carries no
        // result, so only success or error reaches the caller.
        Single<Response<BasicResponse<Void>>> call = service.reportSneaker(modelMapper.map(sneaker, FlaggedSneakerDto.class));
        return call.flatMap(this::toVoidResponse);
    }

}
