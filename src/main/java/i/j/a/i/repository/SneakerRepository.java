package i.j.a.i.repository;

import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.sneaker.SneakerCategory;
import com.dalnetra.sneakers.domain.sneaker.SneakerModel;
import com.dalnetra.sneakers.domain.sneaker.SneakerSize;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.SneakerInfoDto;
import com.dalnetra.sneakers.usecase.sneaker.model.FlaggedSneaker;
import com.dalnetra.sneakers.usecase.sneaker.model.ModelMetadata;
import com.dalnetra.sneakers.usecase.sneaker.model.ModelQuery;
import com.dalnetra.sneakers.usecase.utility.model.DefineSneakerQuery;

import java.util.List;

import l.b.j_2;

/**
 * Remote lookups for sneaker catalogue data. Brands, models and sizes each take their own query
 * type. Categories take none.
 */
public interface SneakerRepository {

    j_2<BasicResponse<List<SneakerSize>>> getSizes(SneakerInfoDto sneakerInfoDto);

    j_2<BasicResponse<List<SneakerBrand>>> getBrands(DefineSneakerQuery defineSneakerQuery);

    j_2<BasicResponse<List<SneakerCategory>>> getCategories();

    j_2<BasicResponse<List<SneakerModel>>> getModels(ModelQuery modelQuery);

    j_2<BasicResponse<ModelMetadata>> getModelMetadata(String modelUrl);

    j_2<BasicResponse<Void>> reportSneaker(FlaggedSneaker reportReason);
}
