/*
 * Holds the two URIs of one image picked for a limited edition: the upload URI, which the submit
 * handler sends, and a resized URI. Equality, hashing and toString all cover both fields, and
 * their null handling uses the same pattern.
 */
package com.dalnetra.sneakers.ui.home.settings.limited_edition.image;

import android.net.Uri;

import androidx.annotation.Keep;

/**
 * Both fields are public and mutable, so changing either one alters hashCode; an instance inside a
 * hash-based collection should not be changed.
 */
@Keep
public class BrinoRaImage {
    public Uri uploadUri;
    public Uri resizedUri;

    public BrinoRaImage(Uri uploadUri, Uri resizedUri) {
        this.uploadUri = uploadUri;
        this.resizedUri = resizedUri;
    }

    public Uri getResizedUri() {
        return resizedUri;
    }

    public void setResizedUri(Uri resizedUri) {
        this.resizedUri = resizedUri;
    }

    public Uri getUploadUri() {
        return uploadUri;
    }

    public void setUploadUri(Uri uploadUri) {
        this.uploadUri = uploadUri;
    }

    @Override
    public String toString() {
        return "BrinoRaImage(uploadUri=" + getUploadUri() +
                ", resizedUri=" + getResizedUri() +
                ")";
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it can refuse equality
     * with plain instances.
     */
    public boolean canEqual(Object obj) {
        return obj instanceof BrinoRaImage;
    }

    @Override
    public int hashCode() {
        // Null fields count as 43. With both URIs null: (1*59+43)*59+43 gives 102*59+43, which is
        // 6061.
        int PRIME = 59;
        int result = 1;

        Object $uploadUri = this.getUploadUri();
        result = result * PRIME + ($uploadUri == null ? 43 : $uploadUri.hashCode());
        Object $resizedUri = this.getResizedUri();
        result = result * PRIME + ($resizedUri == null ? 43 : $resizedUri.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof BrinoRaImage)) return false;
        BrinoRaImage other = (BrinoRaImage) obj;
        // Checked in both directions: the instanceof test above and canEqual here.
        if (!other.canEqual(this)) return false;
        Object this$uploadUri = this.getUploadUri();
        Object other$uploadUri = other.getUploadUri();
        if (this$uploadUri == null ? other$uploadUri != null : !this$uploadUri.equals(other$uploadUri))
            return false;
        Object this$resizedUri = this.getResizedUri();
        Object other$resizedUri = other.getResizedUri();
        if (this$resizedUri == null ? other$resizedUri != null : !this$resizedUri.equals(other$resizedUri))
            return false;
        return true;
    }

}
