/*
 * Supplies a CrashLogger for injection: each get() call builds a new CrashLoggerImpl, checks it is
 * non-null and returns it; the module is held in a field.
 */
package app.logging;

import app.editor.imageoptions.FileUtils;

public final class CrashLoggerProvider implements javax.inject.Provider {
    public final LoggerModule module;

    public CrashLoggerProvider(LoggerModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        CrashLoggerImpl logger = new CrashLoggerImpl();
        FileUtils.checkNotNull(logger, "Cannot return null from a non-@Nullable @Provides method");
        return logger;
    }
}
