/*
 * Fetches revision info and, on success, downloads the revision archive, unpacks it under
 * /Revision and removes the archive. fetchRevision maps the RevisionRemote response through
 * downloadRevision on the io scheduler, so the file work also runs off the caller's thread.
 * Successful results are recorded in revisionCache by revision id.
 */
package i.j.a.i.repository;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.sneaker.model.DownloadData;
import com.dalnetra.sneakers.usecase.sneaker.model.RevisionInfoResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class RevisionDownloader {

    public final RevisionRemote revisionRemote;
    /**
     * A plain HashMap, written from the io thread inside downloadRevision.
     */
    public final Map<String, RevisionInfoResponse> revisionCache = new HashMap<>();
    public final DownloadPathProvider downloadPathProvider;
    public final RegionRepository regionRepository;
    public final FileHandler fileHandler;

    public RevisionDownloader(RevisionRemote revisionRemote, DownloadPathProvider downloadPathProvider,
                              RegionRepository regionRepository, FileHandler fileHandler) {
        this.revisionRemote = revisionRemote;
        this.downloadPathProvider = downloadPathProvider;
        this.regionRepository = regionRepository;
        this.fileHandler = fileHandler;
    }

    public Single<BasicResponse<RevisionInfoResponse>> fetchRevision(String revisionGuid) {
        return revisionRemote.fetchRevisionInfo(revisionGuid)
                .map(basicResponse -> downloadRevision(basicResponse, revisionGuid))
                .subscribeOn(Schedulers.io());
    }

    public final BasicResponse<RevisionInfoResponse> downloadRevision(BasicResponse<RevisionInfoResponse> basicResponse, String id) {
        // Failed responses pass through untouched, with no download and no cache entry.
        if (!basicResponse.isSuccess()) {
            return basicResponse;
        }
        DownloadData downloadData = new DownloadData(id, basicResponse.getResult().getFileDownload(),
                "/Revision/", "Revision.zip");
        File downloadedRevision = downloadPathProvider.downloadFile(downloadData);
        // A null file skips both unpacking and deletion, yet the result is still cached and
        // returned.
        if (downloadedRevision != null) {
            fileHandler.unzipTo(downloadedRevision, "/Revision");
            // The archive is deleted only after unzipTo returns, so its contents are already in
            // place.
            fileHandler.deleteFile(downloadedRevision);
        }
        revisionCache.put(id, basicResponse.getResult());
        return basicResponse;
    }
}
