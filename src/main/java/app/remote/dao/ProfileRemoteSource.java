package app.remote.dao;

import android.net.Uri;

import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.domain.profile.PrivateProfile;
import com.dalnetra.sneakers.domain.profile.User;
import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.utility.Interest;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.repository.remote.profile.dto.DesignerDto;
import com.dalnetra.sneakers.repository.remote.profile.dto.ProfileInfoRequestDto;
import com.dalnetra.sneakers.repository.remote.profile.dto.UserResponseDto;
import com.dalnetra.sneakers.usecase.profile.model.ChangePasswordQuery;
import com.dalnetra.sneakers.usecase.profile.model.DesignerQuery;
import com.dalnetra.sneakers.usecase.utility.model.UploadImageUrl;

import app.remote.base.ApiHolder;
import app.injection.profile.ProfileService;
import i.j.a.f.c.user.UserApi;

import java.util.ArrayList;

import l.b.j_2;

import s.b.a.a.b;
import s.d.d;

import t.d0;

/**
 * Remote implementation of ProfileService on top of UserApi. Request DTOs are built here, and
 * replies are mapped back to domain types.
 */
public class ProfileRemoteSource extends BaseRemoteDao implements ProfileService {

    public final UserApi service;

    public ProfileRemoteSource(ApiHolder apiHolder, UserApi service, d modelMapper) {
        super(apiHolder, modelMapper);
        this.service = service;
    }

    @Override
    public j_2<BasicResponse<UploadImageUrl>> uploadAvatar(Uri imageUri) {
        String path = imageUri.getPath();
        String name = b.a(path);
        // When no name can be derived from the URI path, no request is made. A RuntimeException is
        // returned in its place.
        if (name == null) return j_2.g(new RuntimeException("Selected image is invalid"));
        j_2<d0<BasicResponse<UploadImageUrl>>> call = service.getProfileImageUploadUrl(name);
        return call.h(result -> mapResponse(result, UploadImageUrl.class));
    }

    @Override
    public j_2<BasicResponse<User>> getUser(int userId) {
        j_2<d0<BasicResponse<UserResponseDto>>> call = service.getUserForEdit(userId);
        // toUserResponse returns a BasicResponse directly, not a j_2, so it is passed to j here
        // and in updateProfile rather than to h.
        return call.j(this::toUserResponse);
    }

    @Override
    public j_2<BasicResponse> logout() {
        j_2<d0<BasicResponse<Void>>> call = service.collectData();
        return call.h(this::toVoidResponse);
    }



    @Override
    public j_2<BasicResponse> changePassword(ChangePasswordQuery request) {
        j_2<d0<BasicResponse<Void>>> call = service.changePassword(request);
        return call.h(this::toVoidResponse);
    }

    @Override
    public j_2<BasicResponse<Void>> updateNickname(String nickname) {
        j_2<d0<BasicResponse<Void>>> call = service.updateProfileImage(nickname);
        return call.h(this::toVoidResponse);
    }


    @Override
    public j_2<BasicResponse<Wrapper<Designer>>> getDesigners(DesignerQuery designerQuery) {
        j_2<d0<BasicResponse<Wrapper<DesignerDto>>>> call =
        service.getDesigners(designerQuery.getFilter(), designerQuery.getResultCount(), designerQuery.getSkipCount());
        return call.h(result -> mapWrappedListResponse(result, Designer.class));
    }

    @Override
    public j_2<BasicResponse> verifyPhone(String phone) {
        j_2<d0<BasicResponse<Void>>> call = service.hardDelete(phone);
        return call.h(this::toVoidResponse);
    }

    @Override
    public j_2<BasicResponse<User>> updateProfile(PrivateProfile privateProfile) {
        ProfileInfoRequestDto profileInfoDto = new ProfileInfoRequestDto(privateProfile.getUsername(), privateProfile.getName(),
                privateProfile.getDateOfBirth(), privateProfile.getId(), privateProfile.getBiography());
        // Integer.MIN_VALUE marks an unset id
        if (privateProfile.getCountry().getId() != Integer.MIN_VALUE)
            profileInfoDto.setCountryId(privateProfile.getCountry().getId());
        // The same sentinel is used as for the country. An unset size standard is left off the
        // request.
        if (privateProfile.getSizeStandard().getId() != Integer.MIN_VALUE)
            profileInfoDto.setSizeStandardId(privateProfile.getSizeStandard().getId());
        // Interest ids are Integers and brand ids are Strings, so two separate lists are built.
        // getInterests and getFavoriteBrands must not be null, or the loops throw
        // NullPointerException. An empty set is still sent as an empty list, never as null.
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
        j_2<d0<BasicResponse<UserResponseDto>>> call = service.updateProfile(profileInfoDto);
        return call.j(this::toUserResponse);
    }

    /**
     * On a failed check the error is read with extractErrorResponse. A successful reply with no
     * body gives BasicResponse(false).
     */
    public final BasicResponse<User> toUserResponse(d0<BasicResponse<UserResponseDto>> result) {
        BasicResponse<User> response;
        if (result.a()) {
            BasicResponse<UserResponseDto> body = result.b;
            if (body == null) response = new BasicResponse<>(false);
            else {
                UserResponseDto data = body.getResult();
                // The DTO is mapped to PrivateProfile first and only then wrapped in User. The
                // returned User therefore carries whatever fields PrivateProfile maps.
                PrivateProfile privateProfile = modelMapper.a(data, PrivateProfile.class);
                User user = new User(privateProfile);
                response = new BasicResponse<>(user);
            }
        } else response = new BasicResponse<>(extractErrorResponse(result));
        return response;
    }
}
