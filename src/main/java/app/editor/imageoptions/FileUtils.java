package app.editor.imageoptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import app.di.AppModule;
import dagger.internal.Preconditions;
import de.adorsys.android.securestoragelibrary.SecureStorageException;
import de.adorsys.android.securestoragelibrary.SecureStorageProvider;
import i.j.a.i.image.PermissionHelper;
import i.j.a.i.upload.FileHelper;
import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * Static helpers of the data and service layer: the null check of the generated factories, the
 * secure key-value store (the "SecurePreferences" file that SecureStorageImpl also reads), and
 * bitmap and zip helpers working on the app's files, and the editor's permission and file helpers.
 */
public final class FileUtils {
    private static final String SECURE_PREFERENCES = "SecurePreferences";

    private FileUtils() {
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    public static String getSecureValue(String key, String defaultValue) {
        return securePreferences().getString(key, defaultValue);
    }

    public static void setSecureValue(String key, String value) throws SecureStorageException {
        if (!securePreferences().edit().putString(key, value).commit()) {
            throw new SecureStorageException("Could not store the value of " + key);
        }
    }

    private static SharedPreferences securePreferences() {
        return SecureStorageProvider.context.get().getSharedPreferences(SECURE_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * relativePath is read below the app's files directory, e.g. "/Unique/airmax/diffuse.png".
     */
    public static Bitmap loadBitmap(Context context, String relativePath) {
        return BitmapFactory.decodeFile(context.getFilesDir() + relativePath);
    }

    public static Bitmap.CompressFormat getCompressFormat(String extension) {
        if ("png".equalsIgnoreCase(extension)) {
            return Bitmap.CompressFormat.PNG;
        }
        return "webp".equalsIgnoreCase(extension) ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
    }

    /**
     * Decodes the file at the largest power-of-two reduction that keeps it at least
     * reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * Turns the bitmap upright according to the EXIF orientation of the file at path. Without
     * readable EXIF data the bitmap is returned as it is.
     */
    public static Bitmap normalizeBitmap(Bitmap bitmap, String path) {
        int orientation;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Extracts the zip into destinationPath; password is used only for an encrypted zip.
     */
    public static void unzip(String zipPath, String destinationPath, String password) {
        try {
            extract(zipPath, destinationPath, password);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Downloads url into zipFile and extracts it into destinationFolder below the files directory.
     */
    public static void downloadAndUnzip(Context context, String url, File zipFile, String destinationFolder) throws IOException {
        org.apache.commons.io.FileUtils.copyURLToFile(new URL(url), zipFile);
        extract(zipFile.getPath(), new File(context.getFilesDir(), destinationFolder).getPath(), "");
    }

    public static PermissionHelper createPermissionHelper(AppModule module) {
        return new PermissionHelper(module.context);
    }

    public static FileHelper provideFileUriHelper(AppModule module) {
        return new FileHelper(module.context);
    }

    /**
     * Decodes the bytes halved until half the width is at most maxWidth, as the editor does for a
     * picked image.
     */
    public static Bitmap decodeBitmap(byte[] bytes, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sampleSize = 1;
        while (options.outWidth / 2 / sampleSize > maxWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * Tiles the pattern repetitions times in each direction over a width x height bitmap.
     */
    public static Bitmap repeatPattern(float repetitions, Bitmap pattern, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Bitmap tile = Bitmap.createScaledBitmap(pattern, (int) (width / repetitions), (int) (height / repetitions), true);
        for (int i = 0; i < repetitions; i++) {
            for (int j = 0; j < repetitions; j++) {
                canvas.drawBitmap(tile, j * tile.getWidth(), i * tile.getHeight(), null);
            }
        }
        return result;
    }

    private static void extract(String zipPath, String destinationPath, String password) throws IOException {
        try {
            ZipFile zip = new ZipFile(zipPath);
            if (zip.isEncrypted()) {
                zip.setPassword(password);
            }
            zip.extractAll(destinationPath);
        } catch (ZipException e) {
            throw new IOException("Could not unzip " + zipPath, e);
        }
    }
}
