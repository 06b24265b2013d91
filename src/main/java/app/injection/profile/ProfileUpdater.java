/*
 * Caches a User from fetch and save responses, clears the stored session on logout, and uploads a
 * new avatar. The avatar flow sends a prepared image to its upload URL and only then updates the
 * profile image path. The disposable field must be assigned before onUpdateCompleted is called.
 */
package app.injection.profile;

import com.dalnetra.sneakers.domain.profile.User;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.chat.model.UploadImageInfo;
import com.dalnetra.sneakers.usecase.utility.model.UploadImageUrl;

import app.auth.AuthSessionStore;
import app.image.ImageSource;
import app.image.PreparedImage;

import i.j.a.i.upload.ChatImageUploader;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProfileUpdater {

    public final ProfileService profileService;
    public final AuthSessionStore authSessionStore;
    public final ImageSource imageSource;
    public final ChatImageUploader imageUploader;
    public Disposable disposable;
    public User user;

    public ProfileUpdater(ProfileService api, AuthSessionStore localRepository, ImageSource imageProvider, ChatImageUploader imageUploadMapper) {
        this.profileService = api;
        this.authSessionStore = localRepository;
        this.imageSource = imageProvider;
        this.imageUploader = imageUploadMapper;
    }

    public static UploadImageInfo toUploadImageInfo(BasicResponse imageUrlResponse, PreparedImage localImage) {
        return new UploadImageInfo((UploadImageUrl) imageUrlResponse.getResult(), localImage);
    }

    /**
     * The response is ignored, and clearing the session is started with a bare subscribe, so the
     * method returns without waiting for it to finish.
     */
    public final void onLogout(BasicResponse response) {
        Completable clearSession = this.authSessionStore.clearSession();
        if (clearSession == null) {
            throw null;
        }
        clearSession.subscribe();
    }

    public final void onUpdateCompleted(BasicResponse<User> response) {
        // Disposing here ends whatever subscription was stored in disposable, and if it was never
        // set this throws NullPointerException.
        this.disposable.dispose();
    }

    public void onProfileSaved(BasicResponse basicResponse) {
        this.user = (User) basicResponse.getResult();
    }

    public void onUserFetched(BasicResponse basicResponse) {
        this.user = (User) basicResponse.getResult();
    }

    /**
     * The image is uploaded first and the profile is pointed at it only after a successful upload.
     * Only the profile update's response comes back.
     */
    public final Single<BasicResponse<Void>> uploadAvatar(UploadImageInfo imageInfo) {
        return this.imageUploader.uploadChatImage(imageInfo).subscribeOn(Schedulers.io())
                .flatMap(uploadResponse -> {
                    // A non-success status, say 403, becomes an error of the returned Single with
                    // the message "Image upload failed with HTTP status 403", and the profile
                    // update is never sent.
                    if (!uploadResponse.isSuccessful()) {
                        throw new IllegalStateException("Image upload failed with HTTP status " + uploadResponse.code());
                    }
                    return this.profileService.updateProfileImage(imageInfo.getUploadImageUrl().getPath()).subscribeOn(Schedulers.io());
                })
                .subscribeOn(Schedulers.io());
    }
}
