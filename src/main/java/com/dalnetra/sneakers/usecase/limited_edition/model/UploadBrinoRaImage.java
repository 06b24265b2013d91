/*
 * Describes one image to upload for a BrinoRa and its place in the image order.
 */
package com.dalnetra.sneakers.usecase.limited_edition.model;

import lombok.Data;

@Data
public class UploadBrinoRaImage {
    public String brinoRaId;
    public String imageUri;
    public String path;
    public Integer positionInOrder;

    public UploadBrinoRaImage(String brinoRaId, String imageUri, Integer positionInOrder) {
        this.brinoRaId = brinoRaId;
        this.imageUri = imageUri;
        this.positionInOrder = positionInOrder;
    }
}
