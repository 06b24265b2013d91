/*
 * Pairs a path with a URL for an image upload; Lombok generates its accessors and constructors.
 */
package com.dalnetra.sneakers.repository.remote.utility.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UploadImageUrlDto {
    public String path;
    public String url;
}
