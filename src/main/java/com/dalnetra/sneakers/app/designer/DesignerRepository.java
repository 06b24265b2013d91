/*
 * Declares remote designer calls as Singles of BasicResponse envelopes, with designers addressed
 * by an int id.
 */
package com.dalnetra.sneakers.app.designer;

import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.repository.remote.designer.dto.DesignerQuery;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import io.reactivex.Single;

/**
 * Remote designer calls, implemented by app.remote.dao.DesignerRepositoryImpl.
 */
public interface DesignerRepository {

    Single<BasicResponse> flagDesigner(DesignerQuery query);

    Single<BasicResponse<Designer>> getDesigner(int designerId);

    /**
     * Follow and unfollow both yield an Integer result, not Void.
     */
    Single<BasicResponse<Integer>> unfollowDesigner(int designerId);

    Single<BasicResponse<Integer>> followDesigner(int designerId);
}
