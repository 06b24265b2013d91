package app.remote.dao;

import com.dalnetra.sneakers.usecase.chat.model.UploadImageInfo;

import i.j.a.f.c.utility.FileUploadApi;
import i.j.a.i.upload.ChatImageUploader;

import l.b.j_2;

import q.f0;
import q.y;

import t.d0;

public class ImageUploadDaoImpl implements ChatImageUploader {

    public final FileUploadApi uploadApi;

    public ImageUploadDaoImpl(FileUploadApi uploadApi) {
        this.uploadApi = uploadApi;
    }

    @Override
    public j_2<d0<Void>> uploadChatImage(UploadImageInfo imageInfo) {
        // The whole prepared image is sent as raw application/octet-stream bytes to the URL
        // carried in the upload info.
        byte[] imageContent = imageInfo.getPreparedImage().bytes;

        y mediaType = y.c("application/octet-stream");
        f0 requestBody = f0.a.b(f0.a_5, imageContent, mediaType,0, 0, 6);

        return uploadApi.uploadFile(imageInfo.getUploadImageUrl().getUrl(), requestBody);
    }
}
