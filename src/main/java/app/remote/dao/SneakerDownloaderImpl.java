/*
 * Downloads a revision archive from a URL into the app's internal files directory, unless a file
 * for that revision already exists. downloadFile decides whether to download and wraps I/O
 * failures, while downloadToFile streams the bytes and returns the file it wrote.
 */
package app.remote.dao;

import android.content.Context;

import com.dalnetra.sneakers.usecase.sneaker.model.DownloadData;

import i.j.a.i.repository.DownloadPathProvider;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class SneakerDownloaderImpl implements DownloadPathProvider {
    public final Context context;

    public SneakerDownloaderImpl(Context context) {
        this.context = context;
    }

    @Override
    public File downloadFile(DownloadData downloadData) {
        // The path checked for existence is plain string concatenation: a files dir "/data/files",
        // a folder "/sneakers/" and a revision "42" give "/data/files/sneakers/42". No separator
        // is added, so the folder must carry its own slashes.
        String destinationFileName = downloadData.getDestinationFolder() + downloadData.getRevisionId();
        File file = new File(context.getFilesDir() + destinationFileName);
        if (!file.exists()) {
            try {
                String link = downloadData.getFileToDownload();
                // The download target is the zipped folder name directly under the files dir,
                // which is a different path from the one checked above.
                File destination = new File(context.getFilesDir(), downloadData.getZippedFolderName());
                return downloadToFile(link, destination);
            } catch (IOException e) {
                // The IOException is wrapped in an unchecked exception because downloadFile
                // declares no checked exceptions.
                throw new RuntimeException(e);
            }
        }
        // Returns null when the target already exists; a failed download throws instead.
        return null;
    }

    public final File downloadToFile(String link, File destination) throws IOException {
        final int bufferSize = 1024;
        DataOutputStream fos = null;
        DataInputStream stream = null;
        try {
            URL url = new URL(link);
            url.openConnection();
            stream = new DataInputStream(url.openStream());
            final byte[] buffer = new byte[bufferSize];
            int count;
            fos = new DataOutputStream(new FileOutputStream(destination));
            // Reads in 1024-byte chunks until read returns -1 at end of stream; FileOutputStream
            // truncates any existing file at the destination first.
            while ((count = stream.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
        } finally {
            // Nested finally: the input stream is closed even if flushing or closing the output
            // throws.
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        }
        return destination;
    }
}
