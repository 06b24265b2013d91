/*
 * Immutable value naming a revision, the file to fetch, the destination folder and the zipped
 * folder name; equality compares all four fields.
 */
package com.dalnetra.sneakers.usecase.sneaker.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class DownloadData {
    public final String revisionId;
    public final String fileToDownload;
    public final String destinationFolder;
    public final String zippedFolderName;
}
