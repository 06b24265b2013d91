package app.remote.dao;

import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.repository.remote.designer.dto.DesignerQuery;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import app.remote.base.ApiHolder;
import app.remote.designer.DesignerApi;
import app.designer.DesignerRepository;

import l.b.j_2;

import s.d.d;

public class DesignerRepositoryImpl extends BaseRemoteDao implements DesignerRepository {
    public final DesignerApi designerApi;

    public DesignerRepositoryImpl(ApiHolder apiHolder, DesignerApi designerApi, d subscribeOnThread) {
        super(apiHolder, subscribeOnThread);
        this.designerApi = designerApi;
    }

    @Override
    public j_2<BasicResponse> searchDesigners(DesignerQuery designerQuery) {
        // The DesignerQuery is forwarded unchanged, and the result type carries no body.
        return designerApi.reportDesigner(designerQuery).h(this::toVoidResponse);
    }

    @Override
    public j_2<BasicResponse<Designer>> getDesigner(int designerId) {
        return designerApi.getDesigner(designerId).h(response -> mapResponse(response, Designer.class));
    }

    @Override
    public j_2<BasicResponse<Integer>> getDesignerSneakerCount(int designerId) {
        // The query carries only the designer id. The count comes back as the response's Integer.
        DesignerQuery designerQuery = new DesignerQuery(designerId);
        return designerApi.unfollowDesigner(designerQuery)
                .h(response -> mapResponse(response, Integer.class));
    }

    @Override
    public j_2<BasicResponse<Integer>> getDesignerProductCount(int designerId) {
        DesignerQuery designerQuery = new DesignerQuery(designerId);
        return designerApi.followDesigner(designerQuery)
                .h(response -> mapResponse(response, Integer.class));
    }
}
