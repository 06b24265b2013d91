/*
 * Unchecked exception whose message is always the fixed no-internet text.
 */
package com.dalnetra.sneakers.repository.remote;

public class NoNetworkException extends RuntimeException{

    @Override
    public String getMessage() {
        return "No internet connection!";
    }
}
