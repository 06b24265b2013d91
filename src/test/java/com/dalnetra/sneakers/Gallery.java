/*
 * Content provider that answers media store queries with one picture. serve stores the file in a
 * static field and registers the class under MediaStore.AUTHORITY. query then returns one row: the
 * DATA column holds that file's path, and every other requested column holds 1L. Inserts, updates
 * and deletes change nothing, and every URI reports image/png.
 */
package com.dalnetra.sneakers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/** The device's media store as the image picker and the screens query it, which the host lacks: one picture. */
public class Gallery extends ContentProvider {
    /**
     * Static because Robolectric creates the registered instance, not serve; serve has to run
     * before any query reads it.
     */
    private static File picture;

    /** Makes the file the gallery's one picture. */
    static void serve(File file) {
        picture = file;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            // A projection of {_id, _data} gives the row {1L, path}.
            row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? picture.getPath() : (Object) 1L;
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
