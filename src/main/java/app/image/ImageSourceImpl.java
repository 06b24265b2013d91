/*
 * Does each operation's I/O immediately when the method is called and wraps the outcome in
 * Single.just or Single.error, so subscribing later neither defers nor repeats the work.
 * prepareImage writes a downsampled copy into the cache "images" folder and returns its bytes and
 * dimensions. loadBitmap downloads and decodes a URL. saveToGallery optionally rescales a bitmap
 * and inserts it into MediaStore. Failures in the first two methods are recorded through
 * CrashLogger before the error is returned.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import app.editor.imageoptions.FileUtils;
import app.logging.CrashLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

import io.reactivex.Single;

public class ImageSourceImpl implements ImageSource {

    public final CrashLogger logger;
    public final Context context;

    public ImageSourceImpl(CrashLogger logger, Context context) {
        this.logger = logger;
        this.context = context;
    }

    @Override
    public Single<PreparedImage> prepareImage(String uri) {
        byte[] content;
        String filePath;
        try {
            // Only the path part of the parsed uri is used to locate the source file.
            File oldImage = new File(Uri.parse(uri).getPath());
            Bitmap.CompressFormat imageCompressFormat = Bitmap.CompressFormat.JPEG;
            String outputDirPath = context.getCacheDir()
                    .getPath() + File.separator + "images";
            // This value is the quality argument to compress, where 100 is the highest JPEG
            // quality.
            int pictureSize = 100;

            imageCompressFormat = FileUtils.getCompressFormat(org.apache.commons.io.FilenameUtils.getExtension(uri));

            final String fileName = oldImage.getName();
            // The copy keeps the source file name, so preparing two files with the same name
            // overwrites the earlier copy.
            filePath = outputDirPath + File.separator + fileName;
            File outFile = new File(filePath);
            File parentDir = outFile.getParentFile();
            // Creates cache/images on first use.
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(filePath);
                // The bitmap returned by FileUtils.decodeSampledBitmap for the 612 by 816 target
                // is compressed in the format chosen from the uri's extension.
                Bitmap newBitmap = FileUtils.decodeSampledBitmap(oldImage, 612, 816);
                newBitmap.compress(imageCompressFormat, pictureSize, out);
            } finally {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            }
            File file = new File(filePath);
            content = org.apache.commons.io.FileUtils.readFileToByteArray(file);
        } catch (Exception e) {
            logger.recordException("i.j.a.g.h.b", e.getMessage());
            logger.recordException("i.j.a.g.h.b", uri);
            return Single.error(e);
        }
        String resultFilepath = new File(filePath).getPath();
        // inJustDecodeBounds reads only the header of the written copy, so the width and height
        // are filled without loading the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resultFilepath, options);

        return Single.just(new PreparedImage(content, options.outWidth, options.outHeight));
    }

    @Override
    public Single<Bitmap> loadBitmap(String url) {
        Bitmap bitmap;
        try {
            // The download runs on the calling thread during this call, not at subscription.
            InputStream in = new URL(url).openStream();
            // decodeStream returns null for data it cannot decode, which is reported as an
            // error.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                throw new IOException("Cannot decode image");
            }
        } catch (IOException e) {
            logger.recordException("i.j.a.g.h.b", e.getMessage());
            return Single.error(e);
        }
        return Single.just(bitmap);
    }

    @Override
    public Single<Uri> saveToGallery(Bitmap bitmap, Uri uri, float ratio) {
        // The bitmap is first passed through FileUtils.normalizeBitmap together with the source
        // path.
        bitmap = FileUtils.normalizeBitmap(bitmap, uri.getPath());
        // Bitmaps narrower than 800 px are kept as they are. Wider ones are scaled by ratio on
        // both axes with filtering, so 1600x1200 with ratio 0.5 becomes 800x600.
        if (bitmap.getWidth() < 800) {
        } else {
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            bitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    matrix,
                    true
            );
        }

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(FileUtils.getCompressFormat(org.apache.commons.io.FilenameUtils.getExtension(uri.toString())), 100, baos);
        // insertImage stores the bitmap under a title of "Limited edition" followed by the current
        // time's toString, and returns the new content uri as a string, which is parsed for the
        // result.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "Limited edition"
                        + Calendar.getInstance()
                        .getTime()
                        .toString(), null);
        Uri finalUri = Uri.parse(path);
        return Single.just(finalUri);
    }
}
