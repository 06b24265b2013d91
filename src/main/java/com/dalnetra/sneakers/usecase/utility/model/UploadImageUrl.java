/*
 * Lombok data holder pairing a path string with a URL string.
 */
package com.dalnetra.sneakers.usecase.utility.model;

import lombok.Data;

@Data
public class UploadImageUrl {

    public String path;
    public String url;
}
