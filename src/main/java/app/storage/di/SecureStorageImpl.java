/*
 * Implements SecureStorage by storing every value as a string through the FileUtils secure value
 * calls, converting numbers to and from text. Removal and key lookup go straight to the
 * SecurePreferences file instead.
 */
package app.storage.di;

import android.content.Context;

import de.adorsys.android.securestoragelibrary.SecureStorageException;
import de.adorsys.android.securestoragelibrary.SecureStorageProvider;

import app.editor.imageoptions.FileUtils;

public class SecureStorageImpl implements SecureStorage {
    @Override
    public void remove(String key) {
        // Removing and checking keys works directly on the "SecurePreferences" file in private
        // mode, not through FileUtils.
        SecureStorageProvider.context.get().getSharedPreferences("SecurePreferences", Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return FileUtils.getSecureValue(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) throws SecureStorageException {
        FileUtils.setSecureValue(key, String.valueOf(value));
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // Whatever text comes back is parsed; a default of 5 goes in as "5". Text that is not an
        // int, such as "3000000000" written by putLong, makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(FileUtils.getSecureValue(key, String.valueOf(defaultValue)));
    }

    @Override
    public long getLong(String key, int defaultValue) {
        // The int default is widened before formatting, so -1 becomes "-1" and parses back as -1L.
        return Long.parseLong(FileUtils.getSecureValue(key, String.valueOf((long) defaultValue)));
    }

    @Override
    public void putString(String key, String value) throws SecureStorageException {
        FileUtils.setSecureValue(key, value);
    }

    @Override
    public boolean contains(String key) {
        return SecureStorageProvider.context.get().getSharedPreferences("SecurePreferences", Context.MODE_PRIVATE).contains(key);
    }

    @Override
    public void putLong(String key, long value) throws SecureStorageException {
        FileUtils.setSecureValue(key, String.valueOf(value));
    }
}
