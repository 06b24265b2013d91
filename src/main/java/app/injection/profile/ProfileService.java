package app.injection.profile;

import android.net.Uri;

import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.domain.profile.PrivateProfile;
import com.dalnetra.sneakers.domain.profile.User;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.profile.model.ChangePasswordQuery;
import com.dalnetra.sneakers.usecase.profile.model.DesignerQuery;
import com.dalnetra.sneakers.usecase.utility.model.UploadImageUrl;

import l.b.j_2;

public interface ProfileService {
    /**
     * Calls typed with a raw BasicResponse leave the result untyped. Callers cast getResult
     * themselves, as ProfileUpdater does for User.
     */
    j_2<BasicResponse> changePassword(ChangePasswordQuery changePasswordQuery);

    j_2<BasicResponse<Wrapper<Designer>>> getDesigners(DesignerQuery designerQuery);

    j_2<BasicResponse<User>> getUser(int i);

    j_2<BasicResponse> logout();

    /**
     * The reply gives an UploadImageUrl for the image at this URI.
     */
    j_2<BasicResponse<UploadImageUrl>> uploadAvatar(Uri uri);

    j_2<BasicResponse<Void>> updateNickname(String str);

    j_2<BasicResponse<User>> updateProfile(PrivateProfile privateProfile);

    j_2<BasicResponse> verifyPhone(String str);
}
