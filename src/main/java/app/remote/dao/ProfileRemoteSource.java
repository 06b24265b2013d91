/*
 * Implements the profile service over UserApi, making one call per method. Calls without a result
 * go through toVoidResponse, and the designer search goes through mapWrappedListResponse. getUser
 * and updateProfile pass their reply to toUserResponse, which maps the DTO to a PrivateProfile and
 * wraps it in a User. Before sending, updateProfile flattens the domain profile into a
 * ProfileInfoRequestDto that holds plain ids.
 */
package app.remote.dao;

import android.net.Uri;

import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.domain.profile.PrivateProfile;
import com.dalnetra.sneakers.domain.profile.User;
import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.utility.Interest;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.repository.remote.designer.dto.DesignerDto;
import com.dalnetra.sneakers.repository.remote.profile.dto.ProfileInfoRequestDto;
import com.dalnetra.sneakers.repository.remote.profile.dto.UserResponseDto;
import com.dalnetra.sneakers.usecase.profile.model.ChangePasswordQuery;
import com.dalnetra.sneakers.usecase.profile.model.DesignerQuery;
import com.dalnetra.sneakers.usecase.utility.model.UploadImageUrl;
import com.dalnetra.sneakers.repository.remote.utility.dto.UploadImageUrlDto;

import app.remote.base.ApiHolder;
import app.injection.profile.ProfileService;
import i.j.a.f.c.user.UserApi;

import java.util.ArrayList;

import io.reactivex.Single;

import org.apache.commons.io.FilenameUtils;
import org.modelmapper.ModelMapper;

import retrofit2.Response;

public class ProfileRemoteSource extends BaseRemoteDaoImpl implements ProfileService {

    /**
     * The Retrofit user API behind every call; it is assigned once in the constructor.
     */
    public final UserApi service;

    public ProfileRemoteSource(ApiHolder apiHolder, UserApi service, ModelMapper modelMapper) {
        super(apiHolder, modelMapper);
        this.service = service;
    }

    @Override
    public Single<BasicResponse<UploadImageUrl>> uploadAvatar(Uri imageUri) {
        // FilenameUtils.getExtension returns null only for a null path, for example a Uri without
        // a path. In that case the Single fails without calling the server. A path without an
        // extension gives "" and is still sent.
        String path = imageUri.getPath();
        String name = FilenameUtils.getExtension(path);
        if (name == null) return Single.error(new RuntimeException("Selected image is invalid"));
        Single<Response<BasicResponse<UploadImageUrlDto>>> call = service.getProfileImageUploadUrl(name);
        return call.flatMap(result -> mapResponse(result, UploadImageUrl.class));
    }

    @Override
    public Single<BasicResponse<User>> getUser(int userId) {
        Single<Response<BasicResponse<UserResponseDto>>> call = service.getUserForEdit(userId);
        // toUserResponse returns a BasicResponse directly, not a Single, so it is passed to map
        // here and in updateProfile rather than to flatMap.
        return call.map(this::toUserResponse);
    }

    @Override
    public Single<BasicResponse> requestAccountData() {
        // The data-collection request returns no result; the caller learns only success or error.
        Single<Response<BasicResponse<Void>>> call = service.collectData();
        return call.flatMap(this::toVoidResponse);
    }



    @Override
    public Single<BasicResponse> changePassword(ChangePasswordQuery request) {
        // The query object is sent as it is, without ModelMapper conversion.
        Single<Response<BasicResponse<Void>>> call = service.changePassword(request);
        return call.flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<Void>> updateProfileImage(String imagePath) {
        Single<Response<BasicResponse<Void>>> call = service.updateProfileImage(imagePath);
        return call.flatMap(this::toVoidResponse);
    }


    @Override
    public Single<BasicResponse<Wrapper<Designer>>> findDesigners(DesignerQuery designerQuery) {
        // The filter goes first, then the result count, then the skip count, matching the
        // UserApi.getDesigners parameters.
        Single<Response<BasicResponse<Wrapper<DesignerDto>>>> call =
        service.getDesigners(designerQuery.getFilter(), designerQuery.getResultCount(), designerQuery.getSkipCount());
        return call.flatMap(result -> mapWrappedListResponse(result, Designer.class));
    }

    @Override
    public Single<BasicResponse> deleteAccount(String password) {
        // The password is sent with the delete request; there is no local check.
        Single<Response<BasicResponse<Void>>> call = service.hardDelete(password);
        return call.flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<User>> updateProfile(PrivateProfile privateProfile) {
        // The constructor takes only username, name, date of birth, id and biography. Country,
        // size standard, interests and brands are set below.
        ProfileInfoRequestDto profileInfoDto = new ProfileInfoRequestDto(privateProfile.getUsername(), privateProfile.getName(),
                privateProfile.getDateOfBirth(), privateProfile.getId(), privateProfile.getBiography());
        // Integer.MIN_VALUE marks an unset id
        if (privateProfile.getCountry().getId() != Integer.MIN_VALUE)
            profileInfoDto.setCountryId(privateProfile.getCountry().getId());
        // Uses the same sentinel check as the country. When the id is Integer.MIN_VALUE, the
        // size-standard setter is not called.
        if (privateProfile.getSizeStandard().getId() != Integer.MIN_VALUE)
            profileInfoDto.setSizeStandardId(privateProfile.getSizeStandard().getId());
        // Interests become Integer ids and brands become String ids, because SneakerBrand.getId
        // returns a String. For example, interests with ids 3 and 7 give [3, 7]. An empty interest
        // set sends an empty list, not null.
        ArrayList<Integer> list = new ArrayList<>();
        for (Interest interest: privateProfile.getInterests()) {
            list.add(interest.getId());
        }
        profileInfoDto.setInterestIds(list);
        ArrayList<String> stringList = new ArrayList<>();
        for (SneakerBrand sneakerBrand: privateProfile.getFavoriteBrands()) {
            stringList.add(sneakerBrand.getId());
        }
        profileInfoDto.setFavoriteBrandIds(stringList);
        Single<Response<BasicResponse<UserResponseDto>>> call = service.updateProfile(profileInfoDto);
        return call.map(this::toUserResponse);
    }

    /**
     * Called through map rather than flatMap, so an outcome is returned instead of an error
     * signal. A non-successful HTTP status gives a BasicResponse built from extractErrorResponse.
     * A successful reply without a body gives BasicResponse(false). Otherwise the result is mapped
     * and wrapped in a User.
     */
    public final BasicResponse<User> toUserResponse(Response<BasicResponse<UserResponseDto>> result) {
        BasicResponse<User> response;
        if (result.isSuccessful()) {
            BasicResponse<UserResponseDto> body = result.body();
            if (body == null) response = new BasicResponse<>(false);
            else {
                UserResponseDto data = body.getResult();
                // The DTO is mapped to PrivateProfile first because User is built from a
                // PrivateProfile.
                PrivateProfile privateProfile = modelMapper.map(data, PrivateProfile.class);
                User user = new User(privateProfile);
                response = new BasicResponse<>(user);
            }
        } else response = new BasicResponse<>(extractErrorResponse(result));
        return response;
    }
}
