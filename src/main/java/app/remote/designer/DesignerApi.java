/*
 * Declares Retrofit calls to fetch a designer by integer id, follow or unfollow one, and report
 * one. The last three all post a DesignerQuery body.
 */
package app.remote.designer;

import com.dalnetra.sneakers.repository.remote.designer.dto.DesignerDto;
import com.dalnetra.sneakers.repository.remote.designer.dto.DesignerQuery;
import com.dalnetra.sneakers.repository.remote.designer.dto.ReportDto;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DesignerApi {
    @GET("services/app/User/GetDesigner")
    Single<Response<BasicResponse<DesignerDto>>> getDesigner(@Query("id") int designerId);

    /**
     * Follow and unfollow post the same DesignerQuery type to Following paths, and each expects an
     * Integer result.
     */
    @POST("services/app/Following/UnFollow")
    Single<Response<BasicResponse<Integer>>> unfollowDesigner(@Body DesignerQuery designerToUnfollowDto);

    @POST("services/app/Following/Follow")
    Single<Response<BasicResponse<Integer>>> followDesigner(@Body DesignerQuery designerToFollowDto);

    /**
     * Unlike other report calls, this one returns a typed ReportDto rather than Void.
     */
    @POST("services/app/Report/Designer")
    Single<Response<BasicResponse<ReportDto>>> reportDesigner(@Body DesignerQuery reportedDesignerDto);
}
