/*
 * Remote designer repository: fetches a designer by id, reports one, and follows or unfollows one
 * by id through DesignerApi, converting each reply with the inherited helpers.
 */
package app.remote.dao;

import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.repository.remote.designer.dto.DesignerQuery;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import app.remote.base.ApiHolder;
import app.remote.designer.DesignerApi;
import com.dalnetra.sneakers.app.designer.DesignerRepository;

import io.reactivex.Single;

import org.modelmapper.ModelMapper;

public class DesignerRepositoryImpl extends BaseRemoteDaoImpl implements DesignerRepository {
    public final DesignerApi designerApi;

    public DesignerRepositoryImpl(ApiHolder apiHolder, DesignerApi designerApi, ModelMapper subscribeOnThread) {
        super(apiHolder, subscribeOnThread);
        this.designerApi = designerApi;
    }

    @Override
    public Single<BasicResponse> flagDesigner(DesignerQuery designerQuery) {
        return designerApi.reportDesigner(designerQuery).flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<Designer>> getDesigner(int designerId) {
        // The id goes straight to the API, and the result is mapped to Designer.
        return designerApi.getDesigner(designerId).flatMap(response -> mapResponse(response, Designer.class));
    }

    @Override
    public Single<BasicResponse<Integer>> unfollowDesigner(int designerId) {
        // Follow and unfollow both wrap the bare id in a DesignerQuery body and map the reply's
        // result to an Integer.
        DesignerQuery designerQuery = new DesignerQuery(designerId);
        return designerApi.unfollowDesigner(designerQuery)
                .flatMap(response -> mapResponse(response, Integer.class));
    }

    @Override
    public Single<BasicResponse<Integer>> followDesigner(int designerId) {
        DesignerQuery designerQuery = new DesignerQuery(designerId);
        return designerApi.followDesigner(designerQuery)
                .flatMap(response -> mapResponse(response, Integer.class));
    }
}
