package app.remote.dao;

import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.sneaker.SneakerCategory;
import com.dalnetra.sneakers.domain.sneaker.SneakerModel;
import com.dalnetra.sneakers.domain.sneaker.SneakerSize;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.FlaggedSneakerDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.SneakerInfoDto;
import com.dalnetra.sneakers.usecase.sneaker.model.FlaggedSneaker;
import com.dalnetra.sneakers.usecase.sneaker.model.ModelMetadata;
import com.dalnetra.sneakers.usecase.sneaker.model.ModelQuery;
import com.dalnetra.sneakers.usecase.utility.model.DefineSneakerQuery;

import app.remote.base.ApiHolder;
import i.j.a.f.c.sneakermeta.SneakerMetaApi;
import i.j.a.i.repository.SneakerRepository;

import java.util.List;

import l.b.j_2;

import s.d.d;

import t.d0;

/**
 * SneakerRepository backed by SneakerMetaApi. Size, brand, category and model lists are converted
 * with mapListResponse.
 */
public class SneakerRemoteSource extends BaseRemoteDao implements SneakerRepository {

    public final SneakerMetaApi service;

    public SneakerRemoteSource(ApiHolder apiHolder, SneakerMetaApi service, d modelMapper) {
        super(apiHolder, modelMapper);
        this.service = service;
    }

    @Override
    public j_2<BasicResponse<List<SneakerSize>>> getSizes(SneakerInfoDto info) {
        // info must not be null. Standard, gender and model id are sent in this order.
        j_2<d0<BasicResponse<List<SneakerSize>>>> call = service.getSizes(info.getStandard(),
                info.getGender(), info.getModelId());
        return call.h(response -> mapListResponse(response, SneakerSize.class));
    }

    @Override
    public j_2<BasicResponse<List<SneakerBrand>>> getBrands(DefineSneakerQuery query) {
        // A null query is allowed and sends a null gender instead of failing.
        j_2<d0<BasicResponse<List<SneakerBrand>>>> call = service.getBrands(query == null ? null : query.getGender());
        return call.h(response -> mapListResponse(response, SneakerBrand.class));
    }

    @Override
    public j_2<BasicResponse<List<SneakerCategory>>> getCategories() {
        j_2<d0<BasicResponse<List<SneakerCategory>>>> call = service.getCategories();
        return call.h(response -> mapListResponse(response, SneakerCategory.class));
    }

    @Override
    public j_2<BasicResponse<List<SneakerModel>>> getModels(ModelQuery query) {
        j_2<d0<BasicResponse<List<SneakerModel>>>> call;
        // A null query sends null for both the brand ids and the gender.
        if (query != null)
            call = service.getModels(query.getBrandIds(), query.getGender());
        else call = service.getModels(null, null);
        return call.h(response -> mapListResponse(response, SneakerModel.class));
    }

    @Override
    public j_2<BasicResponse<ModelMetadata>> getModelMetadata(String id) {
        j_2<d0<BasicResponse<ModelMetadata>>> call = service.getMetadata(id);
        return call.h(response -> mapResponse(response, ModelMetadata.class));
    }

    @Override
    public j_2<BasicResponse<Void>> reportSneaker(FlaggedSneaker sneaker) {
        // The flagged sneaker is mapped to FlaggedSneakerDto before sending. The reply body is not
        // used.
        j_2<d0<BasicResponse<Void>>> call = service.reportSneaker(modelMapper.a(sneaker, FlaggedSneakerDto.class));
        return call.h(this::toVoidResponse);
    }

}
