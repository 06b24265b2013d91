/*
 * Uploads a chat image and exposes the raw Retrofit Response instead of a BasicResponse.
 */
package i.j.a.i.upload;

import com.dalnetra.sneakers.usecase.chat.model.UploadImageInfo;

import io.reactivex.Single;

import retrofit2.Response;

public interface ChatImageUploader {
    Single<Response<Void>> uploadChatImage(UploadImageInfo chatImageInfo);
}
