package app.remote.dao;

import com.dalnetra.sneakers.domain.limited_edition.Like;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.ErrorResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.repository.remote.limited_edition.CreateBrinoRaDto;
import com.dalnetra.sneakers.repository.remote.limited_edition.FlaggedBrinoRaDto;
import com.dalnetra.sneakers.repository.remote.limited_edition.BrinoRaDto;
import com.dalnetra.sneakers.usecase.TimestampPaginationQuery;
import com.dalnetra.sneakers.usecase.limited_edition.model.CreateBrinoRa;
import com.dalnetra.sneakers.usecase.limited_edition.model.FlaggedBrinoRa;
import com.dalnetra.sneakers.usecase.limited_edition.model.PaginationBrinoRaQuery;
import com.dalnetra.sneakers.usecase.limited_edition.model.UploadBrinoRaImage;
import com.dalnetra.sneakers.usecase.utility.model.UploadImageUrl;

import app.remote.base.ApiHolder;
import app.remote.brinora.BrinoRaApi;
import app.sneaker.filter.SneakerFilters;
import app.injection.brinora.BrinoRaService;

import l.b.j_2;

import s.b.a.a.b;
import s.d.d;

import t.d0;

/**
 * Remote implementation of BrinoRaService. Each method makes one BrinoRaApi request
 * and converts the server's BasicResponse into domain types with the helpers inherited from
 * BaseRemoteDao.
 */
public class BrinoRaRemoteSource extends BaseRemoteDao implements BrinoRaService {

    public final BrinoRaApi service;

    public BrinoRaRemoteSource(ApiHolder apiHolder, BrinoRaApi service, d modelMapper) {
        super(apiHolder, modelMapper);
        this.service = service;
    }

    @Override
    public j_2<BasicResponse<CreateBrinoRa>> createBrinoRa(CreateBrinoRa brinoRa) {
        // The domain object is mapped to CreateBrinoRaDto before sending. The DTO in the
        // reply is mapped back to CreateBrinoRa with mapResponse.
        j_2<d0<BasicResponse<CreateBrinoRaDto>>> call =
                service.createBrinoRa(modelMapper.a(brinoRa, CreateBrinoRaDto.class));
        return call.h(result -> mapResponse(result, CreateBrinoRa.class));
    }

    @Override
    public j_2<BasicResponse<Like>> likeBrinoRa(BrinoRa brinoRa) {
        j_2<d0<BasicResponse<Integer>>> call = service.unlikeBrinoRa(brinoRa.getId());
        return call.h(this::toLikeResponse);
    }

    /**
     * Shared by likeBrinoRa and unlikeBrinoRa, which have three outcomes. An
     * ErrorResponse from checkError keeps only its message, carried in a new Throwable. A missing
     * body becomes BasicResponse(false). Otherwise the Integer result is wrapped in a Like.
     */
    public final j_2<BasicResponse<Like>> toLikeResponse(d0<BasicResponse<Integer>> result) {
        ErrorResponse error = checkError(result);
        if (error != null) {
            return j_2.g(new Throwable(error.getMessage()));
        }
        BasicResponse<Integer> body = result.b;
        // A missing body is reported as an unsuccessful BasicResponse, not as a Throwable. Callers
        // must check both paths.
        if (body == null) return j_2.i(new BasicResponse<>(false));
        return j_2.i(new BasicResponse<>(new Like(body.getResult())));
    }

    @Override
    public j_2<BasicResponse<UploadImageUrl>> uploadBrinoRaImage(UploadBrinoRaImage image) {
        // Only the name derived from the image URI is sent, together with the limited edition id.
        // No image bytes go out in this call.
        String name = b.a(image.getImageUri());
        j_2<d0<BasicResponse<UploadImageUrl>>> dto =
                service.getBrinoRaImageUploadUrl(image.getBrinoRaId(), name);
        return dto.h(result -> mapResponse(result, UploadImageUrl.class));
    }

    @Override
    public j_2<BasicResponse<Wrapper<BrinoRa>>> fetchLimitedEditionsByTimestamp(TimestampPaginationQuery query) {
        j_2<d0<BasicResponse<Wrapper<BrinoRaDto>>>> call =
        service.getLimitedEditionsFromFollowed(query.getResultCount(), query.getDateTime());
        return call.h(result -> mapWrappedListResponse(result, BrinoRa.class));
    }

    @Override
    public j_2<BasicResponse<Wrapper<BrinoRa>>> fetchLimitedEditionsByFilter(PaginationBrinoRaQuery<SneakerFilters> query) {
        j_2<d0<BasicResponse<Wrapper<BrinoRaDto>>>> call;
        // A null filter sends null for all four id lists. Result count and skip count are sent in
        // both branches, in the same order.
        if (query.getPaginationQuery().getFilter() == null) {
            call = service.getAllLimitedEditions(null, null, null, null, query.getPaginationQuery().getResultCount(), query.getPaginationQuery().getSkipCount());
        } else {
            call = service.getAllLimitedEditions(query.getPaginationQuery().getFilter().getGenderIds(), query.getPaginationQuery().getFilter().getBrandIds(), query.getPaginationQuery().getFilter().getModelIds(), query.getPaginationQuery().getFilter().getCategoryIds(), query.getPaginationQuery().getResultCount(), query.getPaginationQuery().getSkipCount());
        }
        return call.h(result -> mapWrappedListResponse(result, BrinoRa.class));
    }

    @Override
    public j_2<BasicResponse<Like>> unlikeBrinoRa(BrinoRa brinoRa) {
        j_2<d0<BasicResponse<Integer>>> likeCall = service.likeBrinoRa(brinoRa.getId());
        return likeCall.h(this::toLikeResponse);
    }

    @Override
    public j_2<BasicResponse<Wrapper<BrinoRa>>> fetchLimitedEditionsByOffset(PaginationBrinoRaQuery<Integer> query) {
        // The Integer filter is sent first, then the ordering option, result count and skip count.
        // Keep this order in line with the BrinoRaApi signature.
        j_2<d0<BasicResponse<Wrapper<BrinoRaDto>>>> call =
        service.getLimitedEditionsByDesigner(query.getPaginationQuery().getFilter(), query.getOrderingOption(), query.getPaginationQuery().getResultCount(), query.getPaginationQuery().getSkipCount());
        return call.h(result -> mapWrappedListResponse(result, BrinoRa.class));
    }

    @Override
    public j_2<BasicResponse<Void>> reportBrinoRa(FlaggedBrinoRa le) {

        j_2<d0<BasicResponse<FlaggedBrinoRaDto>>> call = service.reportBrinoRa(modelMapper.a(le, FlaggedBrinoRaDto.class));
        // The FlaggedBrinoRaDto in the reply is not used. toVoidResponse leaves only
        // success or error for the caller.
        return call.h(this::toVoidResponse);
    }

    @Override
    public j_2<BasicResponse<BrinoRa>> getBrinoRa(String publicId) {
        j_2<d0<BasicResponse<BrinoRaDto>>> call = service.getBrinoRa(publicId);
        return call.h(result -> mapResponse(result, BrinoRa.class));
    }

    @Override
    public j_2<BasicResponse<Void>> deleteBrinoRa(BrinoRa toDelete) {
        j_2<d0<BasicResponse<Void>>> call = service.deleteBrinoRa(toDelete.getId());
        return call.h(this::toVoidResponse);
    }

    @Override
    public j_2<BasicResponse<Void>> saveBrinoRaImage(UploadBrinoRaImage image) {
        // The position is sent with the stored path. Each image saved for the same limited edition
        // needs its own positionInOrder.
        j_2<d0<BasicResponse<Void>>> call = 
                                                                service.addBrinoRaImage(image.getBrinoRaId(), image.getPath(), image.getPositionInOrder());
        return call.h(this::toVoidResponse);
    }




}
