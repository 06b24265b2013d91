/*
 * Declares Retrofit calls for reviewing reports. They list unchecked reports and reported users,
 * resolve a report against its content, toggle a user's ban, list report reasons, send a warning,
 * and read a user's report history. Paging uses MaxResultCount and SkipCount sent as ints. Every
 * call returns a Single of Response, so HTTP errors are emitted as responses that callers must
 * inspect.
 */
package app.remote.flag;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.repository.remote.flag.dto.FlagDto;
import com.dalnetra.sneakers.repository.remote.flag.dto.FlagInfoDto;
import com.dalnetra.sneakers.repository.remote.flag.dto.FlagReasonDto;
import com.dalnetra.sneakers.repository.remote.flag.dto.FlaggedUserDto;
import com.dalnetra.sneakers.repository.remote.flag.dto.UserFlagStatisticsDto;
import com.dalnetra.sneakers.repository.remote.user.UserInfoDto;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FlagApi {
    /**
     * The target user id is a boxed Integer, so null drops TargetUserId from the query. The paging
     * ints are always sent.
     */
    @GET("services/app/Report/GetUnChecked")
    Single<Response<BasicResponse<Wrapper<FlagDto>>>> getUncheckedFlags(@Query("TargetUserId") Integer id,
                                                                                   @Query("MaxResultCount") int maxResultCount,
                                                                                   @Query("SkipCount") int skipCount);

    /**
     * markAsInappropriate and checkForContent post the same FlagInfoDto body and differ only in
     * path.
     */
    @POST("services/app/Report/MarkAsInappropriate")
    Single<Response<BasicResponse<Void>>> markAsInappropriate(@Body FlagInfoDto flagInfoDto);

    @POST("services/app/Report/CheckForContentId")
    Single<Response<BasicResponse<Void>>> checkForContent(@Body FlagInfoDto flagInfoDto);

    /**
     * getBanned is converted to the string true or false, and a null filter omits the Filter
     * parameter.
     */
    @GET("services/app/Report/GetReportedUsers")
    Single<Response<BasicResponse<Wrapper<FlaggedUserDto>>>> getReportedUsers(@Query("Filter") String filter,
                                                                                         @Query("GetBanned") boolean getBanned,
                                                                                         @Query("MaxResultCount") int maxResultCount,
                                                                                         @Query("SkipCount") int skipCount);

    /**
     * Posts the UserInfoDto to a User path, not a Report path. The expected result is Void.
     */
    @POST("services/app/User/ToggleBanned")
    Single<Response<BasicResponse<Void>>> toggleBanned(@Body UserInfoDto userInfoDto);

    /**
     * type goes out as an int, and ContentId as the given string, which is omitted when null.
     */
    @GET("services/app/Report/GetReportReasons")
    Single<Response<BasicResponse<Wrapper<FlagReasonDto>>>> getReportReasons(@Query("Type") int type,
                                                                                        @Query("ContentId") String id,
                                                                                        @Query("MaxResultCount") int maxResultCount,
                                                                                        @Query("SkipCount") int skipCount);

    /**
     * Issued as a GET with the user id under the query name Id. It returns only a
     * BasicResponse<Void>.
     */
    @GET("services/app/User/SendWarning")
    Single<Response<BasicResponse<Void>>> sendWarning(@Query("Id") int userId);

    @GET("services/app/Report/GetUserReportHistoryData")
    Single<Response<BasicResponse<UserFlagStatisticsDto>>> getUserReportHistory(@Query("Id") int userId);
}
