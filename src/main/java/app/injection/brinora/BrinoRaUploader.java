package app.injection.brinora;

import android.net.Uri;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.chat.model.UploadImageInfo;
import com.dalnetra.sneakers.usecase.limited_edition.model.CreateBrinoRa;
import com.dalnetra.sneakers.usecase.limited_edition.model.UploadBrinoRaImage;

import app.image.ImageSource;

import i.j.a.i.upload.ChatImageUploader;

import l.b.j_2;
import l.b.n_2;

public class BrinoRaUploader {

    public final BrinoRaService brinoRaService;
    public final ImageSource imageSource;
    public final ChatImageUploader imageUploader;

    public BrinoRaUploader(BrinoRaService limitedEdtionService, ImageSource imageSource, ChatImageUploader imageUploadMapper) {
        this.brinoRaService = limitedEdtionService;
        this.imageSource = imageSource;
        this.imageUploader = imageUploadMapper;
    }

    public s.f.a uploadSelectedImage(CreateBrinoRa brinoRa, Uri selectedUri) {
        // indexOf gives -1 if the URI is not among the edition's image URIs. In that case -1 is
        // sent as the image index.
        return uploadImage(brinoRa.getId(), selectedUri.toString(), brinoRa.getImageUris().indexOf(selectedUri)).o();
    }

    /**
     * completed is the number of finished uploads. With 3 image URIs, a count of 3 creates the
     * edition, while 2 yields an error instead. A null count throws NullPointerException on
     * unboxing.
     */
    public n_2 createAfterUpload(CreateBrinoRa brinoRa, Long completed) {
        if (completed.longValue() == brinoRa.getImageUris().size()) {
            return this.brinoRaService.createBrinoRa(brinoRa);
        }
        return j_2.g(new Throwable("Images failed to upload."));
    }

    public final j_2<BasicResponse<Void>> uploadImage(String shareId, String imageUri, Integer idx) {
        UploadBrinoRaImage brinoRaImage = new UploadBrinoRaImage(shareId, imageUri, idx);
        // UploadImageInfo needs both the upload URL reply and the prepared local image before the
        // upload can start.
        return j_2.q(this.brinoRaService.uploadBrinoRaImage(brinoRaImage).n(l.b.t.a.b_3), this.imageSource.prepareImage(imageUri).n(l.b.t.a.a_5),
                (response, preparedImage) -> new UploadImageInfo(response.getResult(), preparedImage)).h(imageInfo -> {
            // The path is set on the shared request object before saving, so the saved record
            // carries the uploaded image's path.
            brinoRaImage.setPath(imageInfo.getUploadImageUrl().getPath());
            return this.imageUploader.uploadChatImage(imageInfo);
        }).h(uploaded -> this.brinoRaService.saveBrinoRaImage(brinoRaImage)).n(l.b.t.a.b_3);
    }
}
