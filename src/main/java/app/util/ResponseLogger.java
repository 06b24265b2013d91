package app.util;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.ErrorResponse;

import app.logging.CrashLogger;

/**
 * Records the error of a failed response under the caller's log tag.
 */
public final class ResponseLogger {

    private ResponseLogger() {
    }

    public static void logResponseError(BasicResponse<?> response, CrashLogger logger, String tag) {
        ErrorResponse error = response.getError();
        logger.recordException(tag, error == null ? "Request failed without an error"
                : error.getCode() + ": " + error.getMessage());
    }
}
