/*
 * Context-bound image file helpers. They create a new PNG file in the app's external pictures
 * directory, turn a content Uri into a file Uri through the MediaStore DATA column, and ask the
 * media scanner to index a saved file.
 */
package i.j.a.i.upload;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileHelper {

    public final Context context;

    public FileHelper(Context context) {
        this.context = context;
    }

    public Uri createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "PNG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts generated characters between the prefix and the suffix, so two
        // calls in the same second still get distinct names. The file is created empty.
        File imageFile = File.createTempFile(imageFileName, ".png", storageDir);
        return Uri.fromFile(imageFile);
    }

    public Uri resolveFileUri(Uri uri) {
        String[] filePath = { MediaStore.Images.Media.DATA };
        Cursor c = context.getContentResolver().query(uri, filePath, null, null, null);
        String picturePath;
        try {
            // Reads the DATA column of the first row; the cursor is closed in finally even if
            // reading throws.
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePath[0]);
            picturePath = c.getString(columnIndex);
        } finally {
            c.close();
        }
        return Uri.fromFile(new File(picturePath));
    }

    public void scanMediaFile(String imagePath) {
        // Broadcasting this intent with a file Uri asks the media scanner to add the file to the
        // media index.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePath);
        Uri contentUri = Uri.fromFile(f);
        intent.setData(contentUri);
        context.sendBroadcast(intent);
    }
}
