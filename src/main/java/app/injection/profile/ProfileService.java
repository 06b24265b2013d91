/*
 * Declares the remote profile calls: reading users, searching designers, editing the profile and
 * password, uploading an avatar, requesting account data and deleting the account. Each call
 * returns one RxJava Single.
 */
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

import io.reactivex.Single;

public interface ProfileService {
    /**
     * changePassword, requestAccountData and deleteAccount return a raw BasicResponse with no
     * declared result type.
     */
    Single<BasicResponse> changePassword(ChangePasswordQuery changePasswordQuery);

    Single<BasicResponse<Wrapper<Designer>>> findDesigners(DesignerQuery designerQuery);

    Single<BasicResponse<User>> getUser(int i);

    Single<BasicResponse> requestAccountData();

    Single<BasicResponse<UploadImageUrl>> uploadAvatar(Uri uri);

    /**
     * ProfileUpdater passes the path of an uploaded image's URL here.
     */
    Single<BasicResponse<Void>> updateProfileImage(String str);

    Single<BasicResponse<User>> updateProfile(PrivateProfile privateProfile);

    Single<BasicResponse> deleteAccount(String password);
}
