/*
 * Bundles the given crash logger with a Gson instance created per holder, and exposes both as
 * public final fields.
 */
package app.remote.base;

import app.logging.CrashLogger;

import com.google.gson.Gson;

public class ApiHolder {
    public final CrashLogger logger;
    public final Gson gson;

    public ApiHolder(CrashLogger client) {
        this.logger = client;
        this.gson = new Gson();
    }
}
