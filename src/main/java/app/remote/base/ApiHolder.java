package app.remote.base;

import app.logging.CrashLogger;

import i.g.c.j_2;

public class ApiHolder {
    public final CrashLogger client;
    public final j_2 serializer;

    public ApiHolder(CrashLogger client) {
        this.client = client;
        // Each holder creates its own serializer instance here; client is stored as passed.
        this.serializer = new j_2();
    }
}
