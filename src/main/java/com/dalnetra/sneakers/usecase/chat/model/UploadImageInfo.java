/*
 * Immutable pairing of an upload URL with a prepared image; both are set once in the constructor
 * and read through public final fields or getters.
 */
package com.dalnetra.sneakers.usecase.chat.model;

import com.dalnetra.sneakers.usecase.utility.model.UploadImageUrl;

import app.image.PreparedImage;

public class UploadImageInfo {

    public final UploadImageUrl uploadImageUrl;

    public final PreparedImage preparedImage;

    /**
     * Stores both references exactly as passed, without copying or validating them.
     */
    public UploadImageInfo(UploadImageUrl uploadImageUrl, PreparedImage preparedImage) {
        this.uploadImageUrl = uploadImageUrl;
        this.preparedImage = preparedImage;
    }

    public PreparedImage getPreparedImage() {
        return preparedImage;
    }

    public UploadImageUrl getUploadImageUrl() {
        return uploadImageUrl;
    }
}
