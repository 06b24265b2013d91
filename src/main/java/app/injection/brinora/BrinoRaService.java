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

import l.b.j_2;

/**
 * Every call returns a BasicResponse wrapped in j_2.
 */
public interface BrinoRaService {
    j_2<BasicResponse<CreateBrinoRa>> createBrinoRa(CreateBrinoRa createBrinoRa);

    j_2<BasicResponse<Void>> deleteBrinoRa(BrinoRa brinoRa);

    /**
     * The three list fetches differ only in how the page is chosen: by sneaker filters, by an
     * integer offset, or by a timestamp.
     */
    j_2<BasicResponse<Wrapper<BrinoRa>>> fetchLimitedEditionsByFilter(PaginationBrinoRaQuery<SneakerFilters> paginationBrinoRaQuery);

    j_2<BasicResponse<Wrapper<BrinoRa>>> fetchLimitedEditionsByOffset(PaginationBrinoRaQuery<Integer> paginationBrinoRaQuery);

    j_2<BasicResponse<Wrapper<BrinoRa>>> fetchLimitedEditionsByTimestamp(TimestampPaginationQuery timestampPaginationQuery);

    j_2<BasicResponse<BrinoRa>> getBrinoRa(String str);

    /**
     * Like and unlike both answer with a Like.
     */
    j_2<BasicResponse<Like>> likeBrinoRa(BrinoRa brinoRa);

    j_2<BasicResponse<Void>> reportBrinoRa(FlaggedBrinoRa flaggedBrinoRa);

    /**
     * BrinoRaUploader calls this last. It passes the same request object it sent to
     * uploadBrinoRaImage, which by then carries the path of the returned upload URL.
     */
    j_2<BasicResponse<Void>> saveBrinoRaImage(UploadBrinoRaImage uploadBrinoRaImage);

    j_2<BasicResponse<Like>> unlikeBrinoRa(BrinoRa brinoRa);

    j_2<BasicResponse<UploadImageUrl>> uploadBrinoRaImage(UploadBrinoRaImage uploadBrinoRaImage);
}
