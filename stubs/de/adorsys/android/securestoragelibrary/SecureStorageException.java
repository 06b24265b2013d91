// Stand-in for the adorsys secure-storage library, which the package registry does not serve here.
package de.adorsys.android.securestoragelibrary;

public class SecureStorageException extends Exception {
    public SecureStorageException(String message) {
        super(message);
    }
}
