/*
 * Key-value contract for secure settings. Writes may throw SecureStorageException, while reads,
 * removal and lookup declare no checked exception.
 */
package app.storage.di;

import de.adorsys.android.securestoragelibrary.SecureStorageException;

public interface SecureStorage {
    void remove(String key);

    String getString(String key, String defaultValue);

    void putInt(String key, int value) throws SecureStorageException;

    int getInt(String key, int defaultValue);

    /**
     * The default is an int, so a caller can only pass a default within int range.
     */
    long getLong(String key, int defaultValue);

    void putString(String key, String value) throws SecureStorageException;

    boolean contains(String key);

    void putLong(String key, long value) throws SecureStorageException;
}
