/*
 * Adapts the limited-edition service to calls on BrinoRaApi that return RxJava Singles. Each
 * method builds one request from its argument, sometimes first mapping a domain object to a DTO
 * with the inherited modelMapper. The Retrofit Response then goes through flatMap into one of four
 * helpers: mapResponse for one object, mapWrappedListResponse for paged lists, toVoidResponse for
 * replies without a result, or toLikeResponse for like counts. The class keeps no state between
 * calls apart from the injected API and mapper.
 */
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
import com.dalnetra.sneakers.repository.remote.utility.dto.UploadImageUrlDto;

import app.remote.base.ApiHolder;
import app.remote.brinora.BrinoRaApi;
import app.sneaker.filter.SneakerFilters;
import app.injection.brinora.BrinoRaService;

import io.reactivex.Single;

import org.apache.commons.io.FilenameUtils;
import org.modelmapper.ModelMapper;

import retrofit2.Response;

/**
 * Remote implementation of BrinoRaService. Each method makes one BrinoRaApi request
 * and converts the server's BasicResponse into domain types with the helpers inherited from
 * BaseRemoteDaoImpl.
 */
public class BrinoRaRemoteSource extends BaseRemoteDaoImpl implements BrinoRaService {

    /**
     * The Retrofit interface that every method here calls; it is set once in the constructor and
     * never replaced.
     */
    public final BrinoRaApi service;

    /**
     * The ApiHolder and ModelMapper go to BaseRemoteDaoImpl, which supplies the modelMapper field
     * and the response helpers used below.
     */
    public BrinoRaRemoteSource(ApiHolder apiHolder, BrinoRaApi service, ModelMapper modelMapper) {
        super(apiHolder, modelMapper);
        this.service = service;
    }

    @Override
    public Single<BasicResponse<CreateBrinoRa>> createBrinoRa(CreateBrinoRa brinoRa) {
        // The domain object is mapped to CreateBrinoRaDto before sending. The DTO in the
        // reply is mapped back to CreateBrinoRa with mapResponse.
        Single<Response<BasicResponse<CreateBrinoRaDto>>> call =
                service.createBrinoRa(modelMapper.map(brinoRa, CreateBrinoRaDto.class));
        return call.flatMap(result -> mapResponse(result, CreateBrinoRa.class));
    }

    @Override
    public Single<BasicResponse<Like>> likeBrinoRa(BrinoRa brinoRa) {
        // Only the id is sent, and the server's Integer reply becomes the Like value.
        Single<Response<BasicResponse<Integer>>> call = service.likeBrinoRa(brinoRa.getId());
        return call.flatMap(this::toLikeResponse);
    }

    /**
     * Shared by likeBrinoRa and unlikeBrinoRa, which have three outcomes. An
     * ErrorResponse from checkError keeps only its message, carried in a new Throwable. A missing
     * body becomes BasicResponse(false). Otherwise the Integer result is wrapped in a Like.
     */
    public final Single<BasicResponse<Like>> toLikeResponse(Response<BasicResponse<Integer>> result) {
        // The error check comes before the body is read, so a failed reply ends the Single with an
        // error and never reaches the Like constructor.
        ErrorResponse error = checkError(result);
        if (error != null) {
            return Single.error(new Throwable(error.getMessage()));
        }
        BasicResponse<Integer> body = result.body();
        if (body == null) return Single.just(new BasicResponse<>(false));
        return Single.just(new BasicResponse<>(new Like(body.getResult())));
    }

    @Override
    public Single<BasicResponse<UploadImageUrl>> uploadBrinoRaImage(UploadBrinoRaImage image) {
        // Only the file extension is sent, and it is held in the variable called name; for
        // example, ".../shoe.png" sends "png". FilenameUtils.getExtension returns an empty string
        // when the name has no dot.
        String name = FilenameUtils.getExtension(image.getImageUri());
        Single<Response<BasicResponse<UploadImageUrlDto>>> dto =
                service.getBrinoRaImageUploadUrl(image.getBrinoRaId(), name);
        return dto.flatMap(result -> mapResponse(result, UploadImageUrl.class));
    }

    @Override
    public Single<BasicResponse<Wrapper<BrinoRa>>> fetchLimitedEditionsByTimestamp(TimestampPaginationQuery query) {
        // Timestamp paging sends a result count and a date-time cursor instead of a skip count.
        Single<Response<BasicResponse<Wrapper<BrinoRaDto>>>> call =
        service.getLimitedEditionsFromFollowed(query.getResultCount(), query.getDateTime());
        return call.flatMap(result -> mapWrappedListResponse(result, BrinoRa.class));
    }

    @Override
    public Single<BasicResponse<Wrapper<BrinoRa>>> fetchLimitedEditionsByFilter(PaginationBrinoRaQuery<SneakerFilters> query) {
        Single<Response<BasicResponse<Wrapper<BrinoRaDto>>>> call;
        // The null check keeps getFilter() from being dereferenced. With no filter, all four id
        // lists are passed as null.
        if (query.getPaginationQuery().getFilter() == null) {
            call = service.getAllLimitedEditions(null, null, null, null, query.getPaginationQuery().getResultCount(), query.getPaginationQuery().getSkipCount());
        } else {
            // The four filter lists go in the order gender, brand, model, category, then result
            // count and skip count. This order must match the BrinoRaApi parameters, because
            // swapping two lists of the same type would still compile.
            call = service.getAllLimitedEditions(query.getPaginationQuery().getFilter().getGenderIds(), query.getPaginationQuery().getFilter().getBrandIds(), query.getPaginationQuery().getFilter().getModelIds(), query.getPaginationQuery().getFilter().getCategoryIds(), query.getPaginationQuery().getResultCount(), query.getPaginationQuery().getSkipCount());
        }
        return call.flatMap(result -> mapWrappedListResponse(result, BrinoRa.class));
    }

    @Override
    public Single<BasicResponse<Like>> unlikeBrinoRa(BrinoRa brinoRa) {
        // Follows the same path as likeBrinoRa; only the endpoint differs.
        Single<Response<BasicResponse<Integer>>> likeCall = service.unlikeBrinoRa(brinoRa.getId());
        return likeCall.flatMap(this::toLikeResponse);
    }

    @Override
    public Single<BasicResponse<Wrapper<BrinoRa>>> fetchLimitedEditionsByOffset(PaginationBrinoRaQuery<Integer> query) {
        // The Integer filter is sent first, then the ordering option, result count and skip count.
        // Keep this order in line with the BrinoRaApi signature.
        Single<Response<BasicResponse<Wrapper<BrinoRaDto>>>> call =
        service.getLimitedEditionsByDesigner(query.getPaginationQuery().getFilter(), query.getOrderingOption(), query.getPaginationQuery().getResultCount(), query.getPaginationQuery().getSkipCount());
        return call.flatMap(result -> mapWrappedListResponse(result, BrinoRa.class));
    }

    @Override
    public Single<BasicResponse<Void>> reportBrinoRa(FlaggedBrinoRa le) {

        Single<Response<BasicResponse<Void>>> call = service.reportBrinoRa(modelMapper.map(le, FlaggedBrinoRaDto.class));
        // The reply carries no body. toVoidResponse leaves only success or error for the caller.
        return call.flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<BrinoRa>> getBrinoRa(String publicId) {
        // The lookup uses the public string id, while like, unlike and delete send getId() from a
        // BrinoRa.
        Single<Response<BasicResponse<BrinoRaDto>>> call = service.getBrinoRa(publicId);
        return call.flatMap(result -> mapResponse(result, BrinoRa.class));
    }

    @Override
    public Single<BasicResponse<Void>> deleteBrinoRa(BrinoRa toDelete) {
        Single<Response<BasicResponse<Void>>> call = service.deleteBrinoRa(toDelete.getId());
        return call.flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<Void>> saveBrinoRaImage(UploadBrinoRaImage image) {
        // Unlike uploadBrinoRaImage, which only asks for an upload URL by extension, this call
        // sends the image path and its position in the order for the given BrinoRa id.
        Single<Response<BasicResponse<Void>>> call = 
                                                                service.addBrinoRaImage(image.getBrinoRaId(), image.getPath(), image.getPositionInOrder());
        return call.flatMap(this::toVoidResponse);
    }




}
