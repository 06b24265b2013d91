/*
 * Builds a new ImageSourceImpl on each get() call from the ContextHolder's Context and a
 * CrashLogger taken from the injected provider, then passes it through FileUtils.checkNotNull
 * before returning it.
 */
package i.j.a.appstate;

import app.image.ImageSourceImpl;
import app.editor.imageoptions.FileUtils;
import app.logging.CrashLogger;

import javax.inject.Provider;

public final class HelperFactory implements Provider<ImageSourceImpl> {
  public final ContextHolder contextHolder;

  public final Provider<CrashLogger> sessionProvider;

  public HelperFactory(ContextHolder contextHolder, Provider<CrashLogger> sessionProvider) {
    this.contextHolder = contextHolder;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ImageSourceImpl get() {
    ContextHolder holder = contextHolder;
    // The logger is fetched from its provider on every call rather than once at construction, so
    // this class holds no logger itself.
    CrashLogger logger = sessionProvider.get();
    ImageSourceImpl imageSource = new ImageSourceImpl(logger, holder.context);
    FileUtils.checkNotNull(imageSource, "Cannot return null from a non-@Nullable @Provides method");
    return imageSource;
  }
}
