/*
 * Local file helper: deletes a file or a whole directory tree, and unpacks an archive into a
 * folder under the app's internal files directory.
 */
package app.remote.dao;

import android.content.Context;

import app.editor.imageoptions.FileUtils;
import i.j.a.i.repository.FileHandler;

import java.io.File;

public class FileManagerImpl implements FileHandler {

    public final Context context;

    public FileManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void deleteFile(File file) {
        // Children are removed first, depth-first, because File.delete fails on a directory that
        // still has entries.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    @Override
    public void unzipTo(File fileToUnzip, String destinationFolder) {
        File destinationFile = new File(context.getFilesDir(), destinationFolder);
        if (!destinationFile.exists()) {
            // mkdir creates one level only, so any parent folders named in destinationFolder must
            // already exist.
            destinationFile.mkdir();
        }

        FileUtils.unzip(fileToUnzip.getPath(), destinationFile.getPath(), "");
    }

}
