/*
 * Declares the remote calls for limited-edition BrinoRa posts: creating, fetching, liking,
 * unliking, reporting and deleting them. It also covers a two-step image flow, requesting an
 * upload URL and then saving the uploaded image. Each call returns an RxJava Single that emits one
 * BasicResponse wrapper, so callers chain them with operators such as zip and flatMap, as
 * BrinoRaUploader does.
 */
package app.injection.brinora;

import com.dalnetra.sneakers.domain.limited_edition.Like;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.TimestampPaginationQuery;
import com.dalnetra.sneakers.usecase.limited_edition.model.CreateBrinoRa;
import com.dalnetra.sneakers.usecase.limited_edition.model.FlaggedBrinoRa;
import com.dalnetra.sneakers.usecase.limited_edition.model.PaginationBrinoRaQuery;
import com.dalnetra.sneakers.usecase.limited_edition.model.UploadBrinoRaImage;
import com.dalnetra.sneakers.usecase.utility.model.UploadImageUrl;

import app.sneaker.filter.SneakerFilters;

import io.reactivex.Single;

public interface BrinoRaService {
    Single<BasicResponse<CreateBrinoRa>> createBrinoRa(CreateBrinoRa createBrinoRa);

    /**
     * Calls typed BasicResponse<Void> carry no result value.
     */
    Single<BasicResponse<Void>> deleteBrinoRa(BrinoRa brinoRa);

    /**
     * The three fetch calls differ only in how the page is chosen: by SneakerFilters, by an
     * Integer offset, or by a timestamp query. All three return a Wrapper of BrinoRa items.
     */
    Single<BasicResponse<Wrapper<BrinoRa>>> fetchLimitedEditionsByFilter(PaginationBrinoRaQuery<SneakerFilters> paginationBrinoRaQuery);

    Single<BasicResponse<Wrapper<BrinoRa>>> fetchLimitedEditionsByOffset(PaginationBrinoRaQuery<Integer> paginationBrinoRaQuery);

    Single<BasicResponse<Wrapper<BrinoRa>>> fetchLimitedEditionsByTimestamp(TimestampPaginationQuery timestampPaginationQuery);

    Single<BasicResponse<BrinoRa>> getBrinoRa(String str);

    Single<BasicResponse<Like>> likeBrinoRa(BrinoRa brinoRa);

    Single<BasicResponse<Void>> reportBrinoRa(FlaggedBrinoRa flaggedBrinoRa);

    /**
     * BrinoRaUploader calls this last. It passes the same request object it sent to
     * uploadBrinoRaImage, which by then carries the path of the returned upload URL.
     */
    Single<BasicResponse<Void>> saveBrinoRaImage(UploadBrinoRaImage uploadBrinoRaImage);

    Single<BasicResponse<Like>> unlikeBrinoRa(BrinoRa brinoRa);

    Single<BasicResponse<UploadImageUrl>> uploadBrinoRaImage(UploadBrinoRaImage uploadBrinoRaImage);
}
