/*
 * Maps a DownloadData request to a local File; RevisionDownloader tolerates a null result.
 */
package i.j.a.i.repository;

import com.dalnetra.sneakers.usecase.sneaker.model.DownloadData;

import java.io.File;

public interface DownloadPathProvider {
    File downloadFile(DownloadData downloadData);
}
