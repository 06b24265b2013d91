/*
 * Remote lookups for sneaker catalogue data (sizes, brands, categories, models and model metadata)
 * plus reporting a flagged sneaker, each returned as a Single of BasicResponse.
 */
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

import io.reactivex.Single;

public interface SneakerRepository {

    Single<BasicResponse<List<SneakerSize>>> getSizes(SneakerInfoDto sneakerInfoDto);

    Single<BasicResponse<List<SneakerBrand>>> getBrands(DefineSneakerQuery defineSneakerQuery);

    Single<BasicResponse<List<SneakerCategory>>> getCategories();

    Single<BasicResponse<List<SneakerModel>>> getModels(ModelQuery modelQuery);

    /**
     * ModelRepository passes a model id here, then reads modelUrl and downloadUrl from the result
     * to place the model files.
     */
    Single<BasicResponse<ModelMetadata>> getModelMetadata(String modelUrl);

    Single<BasicResponse<Void>> reportSneaker(FlaggedSneaker reportReason);
}
