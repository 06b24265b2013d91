/*
 * Declares Retrofit endpoints for the user account: reading and updating the profile, setting a
 * profile image and its upload URL, changing the password, searching designers, the CollectMyData
 * call and hard deletion. Each call yields a Single over the full Retrofit Response, so the caller
 * checks the HTTP status itself.
 */
package i.j.a.f.c.user;

import com.dalnetra.sneakers.repository.remote.designer.dto.DesignerDto;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.repository.remote.profile.dto.ProfileInfoRequestDto;
import com.dalnetra.sneakers.repository.remote.profile.dto.UserResponseDto;
import com.dalnetra.sneakers.repository.remote.utility.dto.UploadImageUrlDto;
import com.dalnetra.sneakers.usecase.profile.model.ChangePasswordQuery;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserApi {

    /**
     * userId is a primitive int, so an id value is always sent.
     */
    @GET("services/app/User/GetUserForEdit")
    Single<Response<BasicResponse<UserResponseDto>>> getUserForEdit(@Query("id") int userId);

    @PUT("services/app/User/Update")
    Single<Response<BasicResponse<UserResponseDto>>> updateProfile(@Body ProfileInfoRequestDto query);

    /**
     * FormUrlEncoded sends the path as a form field in an application/x-www-form-urlencoded body
     * instead of a serialized object.
     */
    @FormUrlEncoded
    @POST("services/app/User/UpdateProfileImage")
    Single<Response<BasicResponse<Void>>> updateProfileImage(@Field("path") String imagePath);

    @POST("services/app/User/ChangePassword")
    Single<Response<BasicResponse<Void>>> changePassword(@Body ChangePasswordQuery query);

    /**
     * Argument order is filter, MaxResultCount, SkipCount, the reverse of the paging order in
     * SneakerApi; a null filter is left out of the query.
     */
    @GET("services/app/User/GetDesigners")
    Single<Response<BasicResponse<Wrapper<DesignerDto>>>> getDesigners(@Query("Filter") String filter,
                                                                   @Query("MaxResultCount") int maxResultCount,
                                                                   @Query("SkipCount") int skipCount);

    @GET("services/app/User/ProfileImageUploadUrl")
    Single<Response<BasicResponse<UploadImageUrlDto>>> getProfileImageUploadUrl(@Query("extension") String extension);

    /**
     * Takes no parameters, so the POST goes out with an empty body.
     */
    @POST("services/app/User/CollectMyData")
    Single<Response<BasicResponse<Void>>> collectData();

    @DELETE("services/app/User/HardDelete")
    Single<Response<BasicResponse<Void>>> hardDelete(@Query("password") String password);
}
