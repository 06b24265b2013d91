/*
 * Unpacks an archive into a target path and deletes files, both used by RevisionDownloader.
 */
package i.j.a.i.repository;

import java.io.File;

public interface FileHandler {
    void unzipTo(File file, String path);

    void deleteFile(File file);
}
