/*
 * Pairs a URL string with a java.io.File, with Lombok accessors and no-args and all-args
 * constructors.
 */
package com.dalnetra.sneakers.usecase.utility.model;

import java.io.File;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UploadZip {

    public String url;
    public File file;
}
