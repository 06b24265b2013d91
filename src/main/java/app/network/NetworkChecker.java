/*
 * One-method contract that answers whether a network connection is available right now.
 */
package app.network;

public interface NetworkChecker {
    boolean isNetworkAvailable();
}
