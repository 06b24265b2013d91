/*
 * Uploads the images of a new BrinoRa post and creates the post once the count of finished uploads
 * matches its image list. For each image it fetches an upload URL while preparing the local image
 * in parallel, sends the prepared image, and then saves it under the returned path.
 */
package app.injection.brinora;

import android.net.Uri;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.chat.model.UploadImageInfo;
import com.dalnetra.sneakers.usecase.limited_edition.model.CreateBrinoRa;
import com.dalnetra.sneakers.usecase.limited_edition.model.UploadBrinoRaImage;

import app.image.ImageSource;

import i.j.a.i.upload.ChatImageUploader;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

public class BrinoRaUploader {

    public final BrinoRaService brinoRaService;
    public final ImageSource imageSource;
    public final ChatImageUploader imageUploader;

    public BrinoRaUploader(BrinoRaService limitedEdtionService, ImageSource imageSource, ChatImageUploader imageUploadMapper) {
        this.brinoRaService = limitedEdtionService;
        this.imageSource = imageSource;
        this.imageUploader = imageUploadMapper;
    }

    public org.reactivestreams.Publisher uploadSelectedImage(CreateBrinoRa brinoRa, Uri selectedUri) {
        // The image index is the uri's position in the post's image list, so the second selected
        // image is saved with index 1.
        return uploadImage(brinoRa.getId(), selectedUri.toString(), brinoRa.getImageUris().indexOf(selectedUri)).toFlowable();
    }

    public SingleSource createAfterUpload(CreateBrinoRa brinoRa, Long completed) {
        // For a post with three images, a count of 3 sends createBrinoRa, while 2 yields an error
        // Single with "Images failed to upload."
        if (completed.longValue() == brinoRa.getImageUris().size()) {
            return this.brinoRaService.createBrinoRa(brinoRa);
        }
        return Single.error(new Throwable("Images failed to upload."));
    }

    public final Single<BasicResponse<Void>> uploadImage(String shareId, String imageUri, Integer idx) {
        UploadBrinoRaImage brinoRaImage = new UploadBrinoRaImage(shareId, imageUri, idx);
        return Single.zip(this.brinoRaService.uploadBrinoRaImage(brinoRaImage).subscribeOn(Schedulers.io()), this.imageSource.prepareImage(imageUri).subscribeOn(Schedulers.computation()),
                (response, preparedImage) -> new UploadImageInfo(response.getResult(), preparedImage)).flatMap(imageInfo -> {
            // The path must be stored on the shared request object here, before saveBrinoRaImage
            // is subscribed, because the save call sends that same object.
            brinoRaImage.setPath(imageInfo.getUploadImageUrl().getPath());
            return this.imageUploader.uploadChatImage(imageInfo);
        }).flatMap(uploaded -> this.brinoRaService.saveBrinoRaImage(brinoRaImage)).subscribeOn(Schedulers.io());
    }
}
