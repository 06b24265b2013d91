/*
 * Uploads an already prepared image as a raw binary body to the URL carried by the upload info,
 * returning the bare Retrofit response without mapping it.
 */
package app.remote.dao;

import com.dalnetra.sneakers.usecase.chat.model.UploadImageInfo;

import i.j.a.f.c.utility.FileUploadApi;
import i.j.a.i.upload.ChatImageUploader;

import io.reactivex.Single;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class ImageUploadDaoImpl implements ChatImageUploader {

    public final FileUploadApi uploadApi;

    public ImageUploadDaoImpl(FileUploadApi uploadApi) {
        this.uploadApi = uploadApi;
    }

    @Override
    public Single<Response<Void>> uploadChatImage(UploadImageInfo imageInfo) {
        byte[] imageContent = imageInfo.getPreparedImage().imageContent;

        MediaType mediaType = MediaType.parse("application/octet-stream");
        // The whole image is held in memory as a byte array and sent as one
        // application/octet-stream body.
        RequestBody requestBody = RequestBody.create(imageContent, mediaType);

        return uploadApi.uploadFile(imageInfo.getUploadImageUrl().getUrl(), requestBody);
    }
}
